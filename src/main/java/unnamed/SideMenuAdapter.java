/*
 * Builds the rows of an expandable side menu from a list of CategoryModel groups, each with its
 * own categoryList of child entries, and reacts to taps on those rows. getGroupView and
 * getChildView inflate or reuse a row, fill in its name, offer text and icon, and attach a click
 * listener that reads the menuID, isBrowser, isActive and operatorCategoryId strings to decide
 * what to do. A tap may open an in-app web page, an external link or a recharge or bill screen,
 * start sharing, confirm a logout, or expand or collapse a group. The adapter shares state with
 * MainActivity through its static fields drawerLayout, menuExpandableList, expandedGroup and
 * redirectCategoryId, so those must be set before any row is tapped.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.LoginActivity;
import recharge.billpayment.rmcl.activity.MainActivity;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.activity.WebActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.DTHRechargeActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.DatacardActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.ElectricityBillActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.GasBillActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.InsuranceActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.LandlineandBroadbandBillActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.MobileRechargeActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.WaterBillActivity;
import recharge.billpayment.rmcl.model.CategoryModel;

/**
 * Group and child ids are plain positions, which is why hasStableIds reports false further down.
 * Clicks are handled by listeners on each row's layout rather than by the list's own click
 * callbacks.
 */
public final class SideMenuAdapter extends BaseExpandableListAdapter {
    /**
     * Request code passed with the storage permission request in the share branch; the result
     * arrives in the activity's onRequestPermissionsResult, not in this adapter.
     */
    public final int PERMISSION_REQUEST_CODE = 78612313;
    /**
     * Used as the Context for inflating rows, loading images and starting every Intent, and as the
     * owner of the dialogs shown from this menu.
     */
    Activity activity;
    /**
     * Stored as given, not copied, so any change the caller makes shows up after the next
     * notifyDataSetChanged.
     */
    private ArrayList<CategoryModel> categories;
    /**
     * Position of the group this adapter last expanded, or -1 when none is; getGroupView reads it
     * to choose between the minus and plus icon.
     */
    private int expandedGroup = -1;


    /**
     * Takes no other setup, so MainActivity's static views have to be ready before the first click
     * rather than before construction.
     */
    public SideMenuAdapter(Activity activity, ArrayList<CategoryModel> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    /**
     * Shared lookup used by getGroup and getGroupView; an out-of-range position throws
     * IndexOutOfBoundsException from the list.
     */
    private CategoryModel getCategory(int position) {
        return categories.get(position);
    }

    /**
     * Returns the CategoryModel at position i1 of group i's categoryList.
     */
    @Override
    public final Object getChild(int i, int i1) {
        return categories.get(i).categoryList.get(i1);
    }

    /**
     * The child position alone is the id, so the same id repeats across groups; this is acceptable
     * only because hasStableIds returns false.
     */
    @Override
    public final long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * A recycled convertView already holds the child layout, so it is inflated only when null. The
     * text, offer line, image and click listener are still reset on every call so that a reused
     * row never keeps the previous child's data.
     */
    @Override
    public final View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_sidemenuchild, null);
        }
        // The whole row layout takes the click, not only the text, which gives a larger touch
        // target.
        LinearLayout layout = convertView.findViewById(R.id.layoutgroup);

        TextView txtChildname = convertView.findViewById(R.id.txtChildname);
        TextView txtOfferTerm = convertView.findViewById(R.id.txtOfferTerm);
        ImageView imgSubCategory = convertView.findViewById(R.id.imgSubCategory);

        txtChildname.setText(categories.get(groupPosition).categoryList.get(childPosition).operatorCategoryName);
        try {
            // Image loading is skipped while the activity is finishing, since the loader is bound
            // to the activity. Any exception in this block is printed and the row is still
            // returned without its icon.
            if (activity != null && !activity.isFinishing()) {
                ImageRequest imageRequest = ImageLoader
                        .with(activity)
                        .load(categories.get(groupPosition).categoryList.get(childPosition).image);

                imageRequest.requestOptions = AppUtils.getImageOptions(activity);
                // Both callbacks return false and do nothing else.
                imageRequest.listener(new ImageLoadListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed() {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady() {
                        return false;
                    }
                }).into(imgSubCategory);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }



        // Three states: a null offerShortTitle hides the line and frees its space (GONE); a blank
        // one such as "  ", which trims to length 0, keeps the space but shows nothing
        // (INVISIBLE); any other text is shown.
        if (categories.get(groupPosition).categoryList.get(childPosition).offerShortTitle != null) {
            if (categories.get(groupPosition).categoryList.get(childPosition).offerShortTitle.trim().length() > 0) {
                txtOfferTerm.setVisibility(View.VISIBLE);
                txtOfferTerm.setText(categories.get(groupPosition).categoryList.get(childPosition).offerShortTitle);
            } else
                txtOfferTerm.setVisibility(View.INVISIBLE);
        } else {
            txtOfferTerm.setVisibility(View.GONE);
        }
        // A new listener is attached on each bind and captures the current groupPosition and
        // childPosition, so a recycled row always acts on the child it now shows.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Children of an optionCode1 group only record the chosen category for
                // MainActivity and never start a screen here. Children of optionCode2 or
                // optionCode3 groups start the matching activity. Both branches read isBrowser
                // first.
                if (categories.get(groupPosition).menuID.equals(AppConstants2.optionCode1)) {
                    CategoryModel operatorSubCategoryModel = categories.get(groupPosition).categoryList.get(childPosition);
                    // isBrowser must not be null, because a switch on a null String throws
                    // NullPointerException. "1" opens the URL inside WebActivity with the "link"
                    // and "Title" extras, "2" hands it to an outside app, and any other value
                    // falls through to the category handling.
                    switch (operatorSubCategoryModel.isBrowser) {
                        case "1": {
                            Intent intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("link", operatorSubCategoryModel.url);
                            intent.putExtra("Title", operatorSubCategoryModel.operatorCategoryName);
                            activity.startActivity(intent);
                            break;
                        }

                        // A malformed URL, or no app able to handle ACTION_VIEW, throws
                        // ActivityNotFoundException; it is caught and printed, so the tap does
                        // nothing visible except close the drawer afterwards.
                        case "2":
                            try {
                                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(operatorSubCategoryModel.url));
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            // An entry whose isActive is not "1" is not opened; a notice dialog
                            // shows its CommingSoonText instead.
                            if (operatorSubCategoryModel.isActive.equals("1")) {
                                // Set for every active entry, including ids not listed below, so
                                // MainActivity can act on the choice after the drawer closes.
                                MainActivity.redirectCategoryId = operatorSubCategoryModel.operatorCategoryId;

                                // these categories are only recorded for MainActivity, no screen is opened here
                                switch (operatorSubCategoryModel.operatorCategoryId) {
                                    case "8":
                                    case "20":
                                    case "39":
                                        MainActivity.drawerLayout.close();
                                        break;
                                    case "18":
                                        // Category "18" also passes its image to
                                        // SplashScreenActivity.operatorImage and clears any
                                        // previously selected flight id before the drawer closes.
                                        SplashScreenActivity.operatorImage = categories.get(groupPosition).categoryList.get(childPosition).image;
                                        AppConstants2.selectedFlightId = "";
                                        MainActivity.drawerLayout.close();
                                        break;
                                    default:
                                        break;
                                }
                            } else
                                AppUtils.showNotifyDialog(activity, operatorSubCategoryModel.operatorCategoryName, operatorSubCategoryModel.CommingSoonText);

                            break;
                    }
                } else if (categories.get(groupPosition).menuID.equals(AppConstants2.optionCode2) || categories.get(groupPosition).menuID.equals(AppConstants2.optionCode3)) {
                    // Same isBrowser and isActive handling as the branch above, but here an active
                    // entry starts a screen chosen by operatorCategoryId.
                    CategoryModel operatorSubCategoryModel = categories.get(groupPosition).categoryList.get(childPosition);
                    switch (operatorSubCategoryModel.isBrowser) {
                        case "1": {
                            Intent intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("link", operatorSubCategoryModel.url);
                            intent.putExtra("Title", operatorSubCategoryModel.operatorCategoryName);
                            activity.startActivity(intent);
                            break;
                        }

                        case "2":
                            try {
                                android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(operatorSubCategoryModel.url));
                                activity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            if (operatorSubCategoryModel.isActive.equals("1")) {
                                // Recorded before the switch, so MainActivity.redirectCategoryId
                                // changes even when the id matches no case and no screen opens.
                                MainActivity.redirectCategoryId = operatorSubCategoryModel.operatorCategoryId;
                                Intent intent = null;
                                switch (operatorSubCategoryModel.operatorCategoryId) {
                                    case "1":
                                        intent = new Intent(activity, MobileRechargeActivity.class);
                                        activity.startActivity(intent);
                                        break;
                                    case "2":
                                        intent = new Intent(activity, DTHRechargeActivity.class);
                                        activity.startActivity(intent);
                                        break;
                                    case "3":
                                        intent = new Intent(activity, ElectricityBillActivity.class);
                                        activity.startActivity(intent);
                                        break;
                                    case "7":
                                        intent = new Intent(activity, InsuranceActivity.class);
                                        activity.startActivity(intent);
                                        break;
                                    // Ids "5" and "22" share LandlineandBroadbandBillActivity, and
                                    // the "categoryId" extra tells that screen which of the two
                                    // was picked.
                                    case "5":
                                        intent = new Intent(activity, LandlineandBroadbandBillActivity.class);
                                        intent.putExtra("categoryId", "5");
                                        activity.startActivity(intent);
                                        break;
                                    case "22":
                                        intent = new Intent(activity, LandlineandBroadbandBillActivity.class);
                                        intent.putExtra("categoryId", "22");
                                        activity.startActivity(intent);
                                        break;
                                    case "4":
                                        intent = new Intent(activity, GasBillActivity.class);
                                        activity.startActivity(intent);
                                        break;
                                    case "6":
                                        intent = new Intent(activity, DatacardActivity.class);
                                        activity.startActivity(intent);
                                        break;
                                    case "42":
                                        intent = new Intent(activity, WaterBillActivity.class);
                                        activity.startActivity(intent);
                                        break;
                                    // Unlisted ids start nothing; the drawer still closes after
                                    // the outer branch ends.
                                    default:
                                        break;
                                }
                            } else {
                                AppUtils.showNotifyDialog(activity, operatorSubCategoryModel.operatorCategoryName, operatorSubCategoryModel.CommingSoonText);
                            }
                            break;
                    }

                } else if (categories.get(groupPosition).menuID.equals(AppConstants2.optionCode4) || categories.get(groupPosition).isBrowser.equals("1")) {
                    CategoryModel operatorSubCategoryModel = categories.get(groupPosition).categoryList.get(childPosition);
                }

                // Runs after every branch, so the drawer closes on every child tap, even one that
                // only showed a dialog or whose link failed to open.
                MainActivity.drawerLayout.close();
            }
        });
        return convertView;
    }

    /**
     * Reads categoryList.size() directly, so each group's categoryList must be non-null whenever
     * the list asks for its children.
     */
    @Override
    public final int getChildrenCount(int i) {
        return categories.get(i).categoryList.size();
    }

    @Override
    public final Object getGroup(int i) {
        return getCategory(i);
    }

    /**
     * The number of top-level rows equals the size of the list passed to the constructor.
     */
    @Override
    public final int getGroupCount() {
        return categories.size();
    }

    /**
     * The position is the id, the same scheme getChildId uses.
     */
    @Override
    public final long getGroupId(int i) {
        return i;
    }

    @Override
    public final View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // As with children, only a null convertView is inflated; every field and the listener
        // below are refilled on each call.
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.row_sidemenugroup, null);
        }
        try {
            RelativeLayout layout = convertView.findViewById(R.id.layoutgroup);
            TextView txtGroupname = convertView.findViewById(R.id.txtGroupname);
            TextView txtOfferTerm = convertView.findViewById(R.id.txtOfferTerm);
            ImageView imgchange = convertView.findViewById(R.id.imgchange);
            ImageView imgCategory = convertView.findViewById(R.id.imgCategory);

            txtGroupname.setText(getCategory(groupPosition).menuName);
            // Same null, blank and text rule for the offer line as the child rows use.
            if (categories.get(groupPosition).offerShortTitle != null) {
                if (categories.get(groupPosition).offerShortTitle.trim().length() > 0) {
                    txtOfferTerm.setVisibility(View.VISIBLE);
                    txtOfferTerm.setText(categories.get(groupPosition).offerShortTitle);
                } else
                    txtOfferTerm.setVisibility(View.INVISIBLE);
            } else {
                txtOfferTerm.setVisibility(View.GONE);
            }


            try {
                if (activity != null && !activity.isFinishing()) {
                    ImageRequest imageRequest = ImageLoader
                            .with(activity)
                            .load(getCategory(groupPosition).image);

                    imageRequest.requestOptions = AppUtils.getImageOptions(activity);

                    imageRequest.listener(new ImageLoadListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed() {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady() {
                            return false;
                        }
                    }).into(imgCategory);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {

                // The plus or minus indicator appears only for groups with at least one child;
                // childless groups hide it (GONE) because they never expand.
                if (categories.get(groupPosition).categoryList != null && categories.get(groupPosition).categoryList.size() > 0) {
                    imgchange.setVisibility(View.VISIBLE);
                    // Minus is shown only for the group stored in expandedGroup; every other group
                    // with children shows plus. After a tap toggles group 2 open, expandedGroup
                    // becomes 2 and the redraw swaps that row's icon.
                    imgchange.setImageResource(groupPosition == expandedGroup ? (categories.get(groupPosition).categoryList.size() > 0 ? R.drawable.icon_minus : R.drawable.bg_white_round) : (
                            categories.get(groupPosition).categoryList.size() > 0 ? R.drawable.icon_plus : R.drawable.bg_white_round
                    ));
                } else {
                    imgchange.setVisibility(View.GONE);
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }

            // Toggles expansion for groups with children. The menuID and isBrowser checks then
            // decide any further action, and the browser ones act only on childless groups.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // Briefly blocks repeat taps on the row so a double tap does not toggle the
                    // group twice.
                    AppUtils.disableViewTemporarily(activity, view);
                    if (categories.get(groupPosition).categoryList != null) {
                        if (categories.get(groupPosition).categoryList.size() > 0) {
                            // Expansion goes through MainActivity's list view; if it is not set
                            // yet the tap does not toggle anything, but the menu actions below
                            // still run.
                            if (MainActivity.menuExpandableList != null) {
                                if (!MainActivity.menuExpandableList.isGroupExpanded(groupPosition)) {
                                    // expandedGroup is updated together with the list's own state
                                    // and then notifyDataSetChanged redraws the rows, because the
                                    // indicator icon is picked only while binding.
                                    expandedGroup = groupPosition;
                                    MainActivity.menuExpandableList.expandGroup(groupPosition);
                                } else {
                                    MainActivity.menuExpandableList.collapseGroup(groupPosition);
                                    expandedGroup = -1;
                                }
                                SideMenuAdapter.this.notifyDataSetChanged();
                            }
                        } else {
                            if (MainActivity.menuExpandableList != null) {

                                // A childless group collapses whichever group
                                // MainActivity.expandedGroup names, unless that is this same
                                // group. This adapter's own expandedGroup is reset to -1 in either
                                // case.
                                if (groupPosition != MainActivity.expandedGroup) {
                                    MainActivity.menuExpandableList.collapseGroup(MainActivity.expandedGroup);
                                }
                                expandedGroup = -1;
                                SideMenuAdapter.this.notifyDataSetChanged();
                            }
                        }
                    }

                    // Both optionCode5 and optionCode6 turn off drawer swiping; optionCode6 then
                    // starts sharing the app.
                    if (categories.get(groupPosition).menuID.equals(AppConstants2.optionCode5)) {
                        MainActivity.drawerLayout.setSwipeEnabled(false);
                    } else if (categories.get(groupPosition).menuID.equals(AppConstants2.optionCode6)) {
                        MainActivity.drawerLayout.setSwipeEnabled(false);
                        // A non-blank share image URL means sharing with a picture; a blank one
                        // falls to the text-only share at the end.
                        if (AppUtils.getAppShareImage(activity).trim().length() > 0) {
                            // On API 23 and above, this branch only asks for the storage
                            // permissions; no file is touched and no share starts here.
                            if (Build.VERSION.SDK_INT >= 23) {
                                activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                            } else {
                                // Below API 23, the image is cached in a SampleApp folder under
                                // external storage, and mkdirs creates it on first use.
                                File sdcard = Environment.getExternalStorageDirectory();
                                File dir = new File(sdcard.getAbsolutePath() + "/SampleApp/");
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }

                                String parts[] = AppUtils.getAppShareImage(activity).split("/");
                                // The cache name comes from the last URL path segment cut at its
                                // first dot, e.g. ".../img/banner.v2.jpg" gives "banner.v2.jpg",
                                // then "banner", then "banner.png". A name with no dot is kept
                                // whole.
                                String fullFileName = parts[parts.length - 1];

                                // split by dot.
                                String fileName = fullFileName.contains(".") ? fullFileName.split("\\.")[0] : fullFileName;
                                File file = new File(dir, fileName + ".png");
                                // A missing file is passed to ShareImageTask with the URL, but
                                // only when a network is available; otherwise a no-internet notice
                                // is shown and nothing is shared.
                                if (!file.exists()) {
                                    if (AppUtils.isNetworkAvailable(activity)) {
                                        new ShareImageTask(activity, file, AppUtils.getAppShareImage(activity)).execute();
                                    } else {
                                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageNoInternet);
                                    }
                                } else {
                                    // An already cached file is shared straight away as an image
                                    // stream with a subject and the share message, through a
                                    // system chooser.
                                    try {
                                        Uri bmpUri = Uri.fromFile(file);
                                        Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                                        sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out " + AppConstants2.appName + " app!.");
                                        sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppUtils.getShareMessage(activity));
                                        sendIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                                        sendIntent.setType("image/*");
                                        activity.startActivity(Intent.createChooser(sendIntent, "Share"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            // With no share image configured, the same subject and message are
                            // sent as plain text.
                            try {
                                Intent sendIntent = new Intent(android.content.Intent.ACTION_SEND);
                                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out " + AppConstants2.appName + " app!.");
                                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, AppUtils.getShareMessage(activity));
                                sendIntent.setType("text/plain");
                                activity.startActivity(Intent.createChooser(sendIntent, "Share"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (categories.get(groupPosition).menuID.equals(AppConstants2.optionCode7)) {
                        // optionCode7 closes the drawer before showing the rate dialog.
                        MainActivity.drawerLayout.close();
                        AppUtils.showRateUsDialog(activity);
                    } else if (categories.get(groupPosition).menuID.equals(AppConstants2.optionCode8)) {
                        // optionCode8 first checks the network, so without one neither the logout
                        // dialog nor the login screen opens.
                        MainActivity.drawerLayout.close();
                        if (AppUtils.isNetworkAvailable(activity)) {
                            // A logged-in user is asked to confirm logging out; a logged-out user
                            // is sent to LoginActivity instead.
                            if (AppUtils.getLoginData(activity).isLogin) {
                                AppUtils.disableViewTemporarily(activity, view);
                                AppAlertDialog.AlertBuilder builder = new AppAlertDialog.AlertBuilder(activity);
                                builder.setMessage("Are you sure you want to Logout");
                                builder.setPositiveButton("yes", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The dialog built below is reached through the adapter
                                        // field because this listener runs only after that field
                                        // is assigned and shown.
                                        SideMenuAdapter.this.dialog.dismiss();
                                        if (AppUtils.isNetworkAvailable(activity)) {
                                            // The network is checked again at the moment of
                                            // confirming, since it may have dropped while the
                                            // dialog was open.
                                            new LogoutRequest(activity);
                                        } else {
                                            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageNoInternet);
                                        }
                                    }
                                });
                                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        SideMenuAdapter.this.dialog.dismiss();
                                    }
                                });
                                // Stored in the field before show() so that both button listeners
                                // can dismiss this same dialog.
                                dialog = builder.build();
                                dialog.show();
                            } else {
                                // The mobile number extra is passed as an empty string.
                                Intent intent = new Intent(activity, LoginActivity.class);
                                intent.putExtra(AppConstants.mobileNoKey, "");
                                activity.startActivity(intent);
                            }
                        } else {
                            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageNoInternet);
                        }
                    } else if (categories.get(groupPosition).menuID.equals(AppConstants2.optionCode9)) {
                        MainActivity.drawerLayout.close();
                    } else if (categories.get(groupPosition).menuID.equals(AppConstants2.optionCode10)) {
                        MainActivity.drawerLayout.close();
                    } else if (categories.get(groupPosition).isBrowser.equals("1")) {
                        // Groups flagged as browser links open their URL only when they have no
                        // children; a group with children only expands or collapses.
                        if (categories.get(groupPosition).categoryList == null || categories.get(groupPosition).categoryList.size() <= 0) {

                            Intent intent = new Intent(activity, WebActivity.class);
                            intent.putExtra("link", categories.get(groupPosition).url);
                            intent.putExtra("Title", categories.get(groupPosition).menuName);
                            activity.startActivity(intent);
                            MainActivity.drawerLayout.close();
                        }
                    } else if (categories.get(groupPosition).isBrowser.equals("2")) {
                        // An external link that cannot be opened is caught and printed, and the
                        // drawer then stays open because the close call comes after startActivity.
                        if (categories.get(groupPosition).categoryList == null || categories.get(groupPosition).categoryList.size() <= 0) {
                            try {
                                Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(categories.get(groupPosition).url));
                                activity.startActivity(intent);
                                MainActivity.drawerLayout.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Ids are positions and change when the list changes, so they are declared unstable.
     */
    @Override
    public final boolean hasStableIds() {
        return false;
    }

    /**
     * Child rows take taps through the listener set in getChildView, so the list's own child
     * selection is turned off.
     */
    @Override
    public final boolean isChildSelectable(int i, int i1) {
        return false;
    }

    /**
     * Holds the logout confirmation so its button listeners can dismiss it; it is replaced each
     * time the dialog is built.
     */
    private AppAlertDialog dialog;
}
