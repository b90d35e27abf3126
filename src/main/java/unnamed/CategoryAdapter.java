/*
 * Fills a RecyclerView with operator categories from a list of CategoryModel and turns a tap on a
 * row into navigation. onCreateViewHolder inflates row_categories into a CategoryViewHolder.
 * onBindViewHolder fills the title, offer label and banner image, greys inactive entries, and
 * attaches a click listener to the row. The listener reads the row position back from the row's
 * tag. Using isBrowser, isActive and operatorCategoryId, it opens a URL in a browser, starts a
 * bill or recharge activity, updates static fields in other classes, or shows a coming-soon
 * dialog, all against the activity passed to the constructor.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.MainActivity;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.activity.WalletTransactionActivity;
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
 * <p>
 * This Class is get all the Category that we have its handled in our app.</p>
 */

public final class CategoryAdapter extends RecyclerView.Adapter {
    /**
     * Hosting screen. It supplies the inflater and colour resources, receives every startActivity
     * call, and is checked with isFinishing before each image load.
     */
    Activity activity;
    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list reference. Later edits the caller makes
     * show in the adapter once RecyclerView is told through its notify methods.
     */
    List<CategoryModel> categories = new ArrayList<>();

    /**
     * Builds the inflater once from the activity, so each onCreateViewHolder call reuses it
     * instead of looking one up per row.
     */
    public CategoryAdapter(Activity activity, List<CategoryModel> categories) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        // The row count follows the list passed in, so an empty list shows no rows.
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever returns CategoryViewHolder.
        final CategoryViewHolder mViewHolder = (CategoryViewHolder) holder;
        // Any exception while binding is printed and swallowed. A bad entry leaves that row partly
        // filled instead of stopping the whole list.
        try {
            mViewHolder.title.setText(categories.get(position).operatorCategoryName);
            // The offer label has three states. Non-blank text is shown, blank or whitespace text
            // is hidden but keeps its space (INVISIBLE), and null removes the label from layout
            // (GONE). For example, offerShortTitle "  " trims to length 0 and gives INVISIBLE.
            if (categories.get(position).offerShortTitle != null) {
                if (categories.get(position).offerShortTitle.trim().length() > 0) {
                    mViewHolder.offerTerm.setVisibility(View.VISIBLE);
                    mViewHolder.offerTerm.setText(categories.get(position).offerShortTitle);

                } else {
                    mViewHolder.offerTerm.setVisibility(View.INVISIBLE);
                }
            } else {
                mViewHolder.offerTerm.setVisibility(View.GONE);

            }

            // isActive is compared as a string. "0" greys the title and loads inActiveImage, and
            // "1" uses the normal text colour and image. Any other value sets neither, so a
            // recycled row keeps the colour and banner of the entry it showed last.
            if (categories.get(position).isActive.equals("0")) {
                mViewHolder.title.setTextColor(activity.getResources().getColor(R.color.gray_text));
                // No image request is started while the activity is finishing, since the loader is
                // obtained with that activity.
                if (!activity.isFinishing()) {
                    ImageRequest request = ImageLoader.with(activity).load(categories.get(position).inActiveImage);
                    request.requestOptions = AppUtils.getImageOptions(activity);
                    // Both listener callbacks return false and take no other action; the result is
                    // drawn into the banner view through into.
                    request.listener(new ImageLoadListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed() {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady() {
                            return false;
                        }
                    }).into(mViewHolder.banner);
                }
            } else if (categories.get(position).isActive.equals("1")) {
                mViewHolder.title.setTextColor(activity.getResources().getColor(R.color.textcolor));
                if (!activity.isFinishing()) {
                    // Active rows load image rather than inActiveImage, with the same options and
                    // listener shape as the inactive branch.
                    ImageRequest request = ImageLoader.with(activity).load(categories.get(position).image);
                    request.requestOptions = AppUtils.getImageOptions(activity);
                    request.listener(new ImageLoadListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed() {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady() {
                            return false;
                        }
                    }).into(mViewHolder.banner);
                }
            }
            // Stores the bound position on the row so onClick can read it back. Rebinding the row
            // overwrites the tag and replaces the listener, so the two always match the latest
            // bind.
            mViewHolder.mainLayout.setTag(position);
            mViewHolder.mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Unboxes the Integer tag that was set during binding.
                        int pos = (int) view.getTag();

                        // "2" opens the category url in a browser, "1" does nothing
                        switch (categories.get(pos).isBrowser) {
                            case "1":
                                break;
                            case "2":
                                // Starting the view intent has its own catch, so a URL that no
                                // installed app can handle is printed here rather than in the
                                // outer catch. Either way the tap ends with nothing opened.
                                try {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(categories.get(pos).url));
                                    activity.startActivity(browserIntent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            // Every isBrowser value other than "1" or "2" reaches this branch.
                            // redirectCategoryId is written before the active check, so it is set
                            // even when the category is inactive and only the dialog appears.
                            default:
                                MainActivity.redirectCategoryId = categories.get(pos).operatorCategoryId;
                                if (categories.get(pos).isActive.equals("1")) {
                                    // operatorCategoryId is a string key. Landline "5" and
                                    // broadband "22" open the same activity and differ only in the
                                    // categoryId extra. Ids with no case do nothing beyond storing
                                    // redirectCategoryId. Example: isBrowser "0", isActive "1" and
                                    // id "22" set redirectCategoryId to "22", then call
                                    // openBroadband.
                                    switch (categories.get(pos).operatorCategoryId) {
                                        case "1":
                                            openMobileRecharge();
                                            break;
                                        case "2":
                                            openDthRecharge();
                                            break;
                                        case "3":
                                            openElectrecity();
                                            break;
                                        case "4":
                                            openGasBillActivitiy();
                                            break;
                                        case "5":
                                            openLandLine();
                                            break;
                                        case "22":
                                            openBroadband();
                                            break;
                                        case "6":
                                            openCreditCard();
                                            break;
                                        case "7":
                                            openInsurance();
                                            break;
                                        case "8":
                                            openLoadBus(pos);
                                            break;
                                        case "14":
                                            openPostpaidBillPayActivitiy(pos);
                                            break;
                                        case "17":
                                            openLoadWallet();
                                            break;
                                        case "18":
                                            openLoadFlight(pos);
                                            break;
                                        case "39":
                                            openLoadTrain(pos);
                                            break;
                                        case "42":
                                            openWaterBillPayActivitiy(pos);
                                            break;
                                        case "20":
                                            openLoadHotel(pos);
                                            break;
                                        case "33":
                                            openLoadCab(pos);
                                            break;

                                    }

                                } else {
                                    // An inactive category shows a dialog titled with the category
                                    // name, carrying its CommingSoonText, instead of navigating
                                    // anywhere.
                                    AppUtils.showNotifyDialog(activity, categories.get(pos).operatorCategoryName, categories.get(pos).CommingSoonText);
                                }
                                break;
                        }

                    } catch (Exception e) {
                        // Failures anywhere in the click handling are printed here, including a
                        // tag that is not an Integer or a null field on the tapped entry.
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false. The RecyclerView attaches the row itself, while parent
        // still supplies the layout params.
        View view = inflater.inflate(R.layout.row_categories, parent, false);
        return new CategoryViewHolder(view);
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not repeat
     * findViewById on every scroll.
     */
    final class CategoryViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mainLayout;
        View divider;
        ImageView banner;
        TextView title;
        private final TextView offerTerm;

        public CategoryViewHolder(View contactView) {
            super(contactView);
            mainLayout = contactView.findViewById(R.id.loutMain);
            banner = contactView.findViewById(R.id.imgBanner);
            title = contactView.findViewById(R.id.txtTitle);
            offerTerm = contactView.findViewById(R.id.txtOfferTerm);
            divider = contactView.findViewById(R.id.view);
        }
    }

    /**
     * Starts WalletTransactionActivity with no extras and, unlike the water and postpaid handlers,
     * stores no operator image.
     */
    private void openLoadWallet() {
        Intent intent = new Intent(activity, WalletTransactionActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The bus, flight, train, hotel and cab handlers start no activity. They only store the
     * category image in operatorImage and reset earlier selections where listed.
     */
    private void openLoadBus(int pos) {
        SplashScreenActivity.operatorImage = categories.get(pos).image;
        AppConstants2.selectedBusName = "";
        AppConstants2.selectedOriginName = "";

    }

    private void openLoadFlight(int pos) {
        SplashScreenActivity.operatorImage = categories.get(pos).image;
        AppConstants2.selectedFlightId = "";
    }

    private void openLoadTrain(int pos) {
        SplashScreenActivity.operatorImage = categories.get(pos).image;
    }

    private void openLoadHotel(int pos) {
        SplashScreenActivity.operatorImage = categories.get(pos).image;
    }

    private void openLoadCab(int pos) {
        SplashScreenActivity.operatorImage = categories.get(pos).image;
    }

    /**
     * Stores the category image in operatorImage before starting WaterBillActivity, so that static
     * value is already set when the new activity starts.
     */
    private void openWaterBillPayActivitiy(int pos) {
        SplashScreenActivity.operatorImage = categories.get(pos).image;
        Intent intent = new Intent(activity, WaterBillActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Stores the image, then switches fragment through the static MainActivity.instance. When that
     * reference is null, nothing else happens and no screen changes.
     */
    private void openPostpaidBillPayActivitiy(int pos) {
        SplashScreenActivity.operatorImage = categories.get(pos).image;
        if (MainActivity.instance != null) {
            MainActivity.instance.switchFragment(activity, "walletFragment", 2);
        }
    }

    private void openMobileRecharge() {
        Intent intent = new Intent(activity, MobileRechargeActivity.class);
        activity.startActivity(intent);
    }

    private void openDthRecharge() {
        Intent intent = new Intent(activity, DTHRechargeActivity.class);
        activity.startActivity(intent);
    }

    private void openElectrecity() {
        Intent intent = new Intent(activity, ElectricityBillActivity.class);
        activity.startActivity(intent);
    }

    private void openGasBillActivitiy() {
        Intent intent = new Intent(activity, GasBillActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Passes categoryId "5" so the activity shared with broadband receives which of the two
     * categories was tapped.
     */
    private void openLandLine() {
        Intent intent = new Intent(activity, LandlineandBroadbandBillActivity.class);
        intent.putExtra("categoryId", "5");
        activity.startActivity(intent);

    }

    /**
     * Same activity as openLandLine, but with categoryId "22".
     */
    private void openBroadband() {
        Intent intent = new Intent(activity, LandlineandBroadbandBillActivity.class);
        intent.putExtra("categoryId", "22");
        activity.startActivity(intent);
    }

    /**
     * Reached for category id "6"; it starts DatacardActivity with no extras.
     */
    private void openCreditCard() {
        Intent intent = new Intent(activity, DatacardActivity.class);
        activity.startActivity(intent);
    }

    private void openInsurance() {
        Intent intent = new Intent(activity, InsuranceActivity.class);
        activity.startActivity(intent);
    }
}
