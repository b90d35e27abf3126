/*
 * Feeds an ExpandableListView of operators (groups) and their regions (children) for several
 * recharge and bill-payment screens, and picks each screen's behaviour from a numeric service-type
 * string given at construction. The hosting activity must be the screen class that matches that
 * type, because the filter and click callbacks cast it directly and write into its public fields.
 * Tapping a region row, or an operator row with no regions, records the choice in static fields of
 * SplashScreenActivity, fills the screen's operator and input fields from the operator's
 * placeholder text, and hides the bottom sheet. Tapping an operator row that has regions only
 * expands or collapses it. filterOperators replaces the displayed list with a name-filtered subset
 * of the list captured at construction, tells the screen whether to show its list, and then
 * refreshes the adapter.
 */
package unnamed;

import android.text.InputType;
import android.support.design.widget.BottomSheetBehavior;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.MainActivity;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.BrowsePlanActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.DTHRechargeActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.DatacardActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.ElectricityBillActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.GasBillActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.InsuranceActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.LandlineandBroadbandBillActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.MobileRechargeActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.WaterBillActivity;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.OperatorReginModel;
import recharge.billpayment.rmcl.model.RequestModel;

/**
 * As a BaseExpandableListAdapter, it answers the ExpandableListView's requests for counts, items
 * and row views by position. Each of those calls reads the current value of categories, so a
 * filter result changes every answer at once.
 */
public final class OperatorListAdapter extends BaseExpandableListAdapter {
    /**
     * Host screen. It is the Context for inflating rows and loading images, and it is cast to the
     * concrete screen class for serviceType in every click and filter callback.
     */
    private Activity activity;
    /**
     * Overwritten on every getChildView call, so it refers only to the row layout bound most
     * recently. The child click listener is attached through it right after the assignment.
     */
    private LinearLayout childLayout;
    /**
     * The list being shown: group count, children and all click positions come from it. It starts
     * as the caller's own list object and is replaced by each filter result.
     */
    private ArrayList<CategoryModel> categories;
    /**
     * Holds the complete, unfiltered operator list copied at construction, and is never reassigned
     * afterwards. Every filter run searches this list, so an empty query brings back all operators
     * in their original order.
     */
    private ArrayList<CategoryModel> filteredCategories;
    /**
     * Layout of the group row bound most recently. getGroupView assigns it inside its try block
     * and then attaches the group click listener to it.
     */
    private LinearLayout groupLayout;
    /**
     * Code compared with "1" to "7" and "42". It chooses which screen cast and which set of fields
     * every callback uses. A value with no matching branch leaves the screen untouched, apart from
     * the BrowsePlan check on a pick.
     */
    private final String serviceType;

    /**
     * Reads the child from the displayed list. Any failure, such as a group or child index out of
     * range or a null region list, prints the trace and returns a new empty OperatorReginModel, so
     * row binding gets a model instead of an exception from here.
     */
    private OperatorReginModel getRegion(int groupPosition, int childPosition) {
        try {
            return this.categories.get(groupPosition).region.get(childPosition);
        } catch (Exception e) {
            e.printStackTrace();
            return new OperatorReginModel();
        }
    }

    /**
     * The displayed list starts as the caller's own list object, while the filter source is a new
     * ArrayList holding the same entries. Until the first filter, changes the caller makes to its
     * list show up in the display but not in the filter source.
     */
    public OperatorListAdapter(Activity activity, ArrayList<CategoryModel> categories, String serviceType) {
        this.activity = activity;
        this.categories = categories;
        // Built once here. Later filtering only ever reads this list and produces new result
        // lists, so it never shrinks.
        this.filteredCategories = new ArrayList<>();
        this.filteredCategories.addAll(categories);
        this.serviceType = serviceType;
    }

    /**
     * Ids are plain positions (see getGroupId and getChildId), and a filter moves operators to new
     * positions, so the ids are reported as not stable.
     */
    @Override
    public final boolean hasStableIds() {
        return false;
    }

    /**
     * Never returns null. For example, asking for position 5 after a filter has left three
     * operators prints the trace and returns a new empty CategoryModel.
     */
    public final CategoryModel getCategory(int groupPosition) {
        try {
            return (CategoryModel) this.categories.get(groupPosition);
        } catch (Exception e) {
            e.printStackTrace();
            return new CategoryModel();
        }
    }

    /**
     * Lower-cases the query once with the default locale and captures it. The anonymous Filter
     * ignores the CharSequence it is handed and reads the captured value. Android's Filter runs
     * performFiltering off the main thread and delivers publishResults on the main thread.
     */
    public final void filterOperators(final String str) {
        // Worked example: the query "POW" becomes "pow", which matches an operator named "North
        // Power" because its lower-cased name "north power" contains it.
        final String lowerCase = str.toLowerCase(Locale.getDefault());
        new Filter() {
            @Override
            protected final FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                ArrayList arrayList = new ArrayList();
                // An empty query copies every entry of the full list, so clearing the search text
                // shows all operators again.
                if (lowerCase.length() == 0) {
                    arrayList.addAll(OperatorListAdapter.this.filteredCategories);
                } else {
                    // Matching is a substring test on operatorName only. Region names are not
                    // searched, and the order of the full list is kept in the result.
                    for (CategoryModel categoryModel : OperatorListAdapter.this.filteredCategories) {
                        if (categoryModel.operatorName.toLowerCase(Locale.getDefault()).contains(lowerCase)) {
                            arrayList.add(categoryModel);
                        }
                    }
                }
                // A new result list is built on every run, so the displayed list is never the same
                // object as the filter source.
                filterResults.values = arrayList;
                filterResults.count = arrayList.size();
                return filterResults;
            }

            @Override
            protected final void publishResults(CharSequence charSequence, final FilterResults filterResults) {
                try {
                    // The list swap, the show-or-hide call to the screen and notifyDataSetChanged
                    // all run inside this Runnable in that order. The adapter therefore refreshes
                    // against the list it has just switched to.
                    OperatorListAdapter.this.activity.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            // This swap changes getGroupCount, getChildrenCount and every position
                            // that later clicks read.
                            OperatorListAdapter.this.categories = (ArrayList) filterResults.values;
                            // A non-empty result asks the screen to show its operator list. An
                            // empty result, handled in the else branch, asks it to hide the list.
                            if (OperatorListAdapter.this.categories.size() > 0) {
                                String type = OperatorListAdapter.this.serviceType;
                                // Maps serviceType to a case index in two steps: a switch on its
                                // hash, then an equals check. Hashes 49 to 55 are the character
                                // codes of the one-character strings "1" to "7", and 1662 is the
                                // hash of "42" (52 × 31 + 50). An unmatched value keeps -1 and
                                // falls to the default case, which does nothing. "6" has no case
                                // here.
                                int i = -1;
                                switch (type.hashCode()) {
                                    case 49:
                                        if (type.equals("1")) {
                                            i = 0;
                                            break;
                                        }
                                        break;
                                    case 50:
                                        if (type.equals("2")) {
                                            i = 1;
                                            break;
                                        }
                                        break;
                                    case 51:
                                        if (type.equals("3")) {
                                            i = 2;
                                            break;
                                        }
                                        break;
                                    case 52:
                                        if (type.equals("4")) {
                                            i = 3;
                                            break;
                                        }
                                        break;
                                    case 53:
                                        if (type.equals("5")) {
                                            i = 4;
                                            break;
                                        }
                                        break;
                                    case 55:
                                        if (type.equals("7")) {
                                            i = 5;
                                            break;
                                        }
                                        break;
                                    case 1662:
                                        if (type.equals("42")) {
                                            i = 6;
                                            break;
                                        }
                                        break;
                                }
                                // Each screen names its show/hide method differently, so each case
                                // casts the activity to the screen for its type code. The activity
                                // must be that class, or the cast fails and the exception goes to
                                // the catch below.
                                switch (i) {
                                    case 0:
                                        ((MobileRechargeActivity) OperatorListAdapter.this.activity).setOperatorListVisible(true);
                                        break;
                                    case 1:
                                        ((DTHRechargeActivity) OperatorListAdapter.this.activity).setOperatorListVisible(true);
                                        break;
                                    case 2:
                                        ((ElectricityBillActivity) OperatorListAdapter.this.activity).setListVisible(true);
                                        break;
                                    case 3:
                                        ((GasBillActivity) OperatorListAdapter.this.activity).setListVisible(true);
                                        break;
                                    case 4:
                                        ((LandlineandBroadbandBillActivity) OperatorListAdapter.this.activity).toggleOperatorList(true);
                                        break;
                                    case 5:
                                        ((InsuranceActivity) OperatorListAdapter.this.activity).setOperatorListVisible(true);
                                        break;
                                    case 6:
                                        ((WaterBillActivity) OperatorListAdapter.this.activity).setListVisible(true);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // Same mapping as the branch above, but false is passed so the
                                // screen hides its list when no operator matched.
                                String type2 = OperatorListAdapter.this.serviceType;
                                int i2 = -1;
                                switch (type2.hashCode()) {
                                    case 49:
                                        if (type2.equals("1")) {
                                            i2 = 0;
                                            break;
                                        }
                                        break;
                                    case 50:
                                        if (type2.equals("2")) {
                                            i2 = 1;
                                            break;
                                        }
                                        break;
                                    case 51:
                                        if (type2.equals("3")) {
                                            i2 = 2;
                                            break;
                                        }
                                        break;
                                    case 52:
                                        if (type2.equals("4")) {
                                            i2 = 3;
                                            break;
                                        }
                                        break;
                                    case 53:
                                        if (type2.equals("5")) {
                                            i2 = 4;
                                            break;
                                        }
                                        break;
                                    case 55:
                                        if (type2.equals("7")) {
                                            i2 = 5;
                                            break;
                                        }
                                        break;
                                    case 1662:
                                        if (type2.equals("42")) {
                                            i2 = 6;
                                            break;
                                        }
                                        break;
                                }
                                switch (i2) {
                                    case 0:
                                        ((MobileRechargeActivity) OperatorListAdapter.this.activity).setOperatorListVisible(false);
                                        break;
                                    case 1:
                                        ((DTHRechargeActivity) OperatorListAdapter.this.activity).setOperatorListVisible(false);
                                        break;
                                    case 2:
                                        ((ElectricityBillActivity) OperatorListAdapter.this.activity).setListVisible(false);
                                        break;
                                    case 3:
                                        ((GasBillActivity) OperatorListAdapter.this.activity).setListVisible(false);
                                        break;
                                    case 4:
                                        ((LandlineandBroadbandBillActivity) OperatorListAdapter.this.activity).toggleOperatorList(false);
                                        break;
                                    case 5:
                                        ((InsuranceActivity) OperatorListAdapter.this.activity).setOperatorListVisible(false);
                                        break;
                                    case 6:
                                        ((WaterBillActivity) OperatorListAdapter.this.activity).setListVisible(false);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            // Runs after both the swap and the visibility call, so the
                            // ExpandableListView rebinds its rows against the new list.
                            OperatorListAdapter.this.notifyDataSetChanged();
                        }
                    });
                } catch (Exception e) {
                    // Failures are only printed, and filterOperators still returns normally to its
                    // caller.
                    e.printStackTrace();
                }
            }
        }.filter(lowerCase);
    }

    /**
     * Children report themselves as not selectable. Picking a region is handled by the click
     * listener that getChildView puts on each row's layout, not by the list's child-click
     * callback.
     */
    @Override
    public final boolean isChildSelectable(int i, int i2) {
        return false;
    }

    /**
     * Goes through getRegion, so a bad position gives an empty model, never null.
     */
    @Override
    public final Object getChild(int i, int i2) {
        return getRegion(i, i2);
    }

    @Override
    public final long getChildId(int i, int i2) {
        // The child's position within its group, so every group's first child has id 0.
        return (long) i2;
    }

    @Override
    public final int getChildrenCount(int i) {
        // Returns zero when the group index is out of range or its region list is null, and the
        // list then draws the operator row with nothing under it. The group click handler reads
        // the same region size to decide between expanding and selecting.
        try {
            return this.categories.get(i).region.size();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public final View getChildView(final int groupPosition, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
        // Inflates row_select_operator_item_layout only when the list hands over no recycled row.
        // A recycled row keeps its views and only gets new text and a new click listener.
        if (view == null) {
            // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE. Inflating with a
            // null parent means the row root's layout parameters from XML are not resolved against
            // the list.
            view = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.row_select_operator_item_layout, null);
        }
        this.childLayout = (LinearLayout) view.findViewById(R.id.layoutOperatorItem);
        ((TextView) view.findViewById(R.id.item)).setText(getRegion(groupPosition, childPosition).regionName);
        // A new listener is set on every bind and captures groupPosition and childPosition as
        // final values, so a recycled row acts on the positions it currently displays.
        this.childLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Called first, before any state changes, on every path through this handler.
                AppUtils.disableViewTemporarily(OperatorListAdapter.this.activity, view);
                // The group and the child position are kept as indexes into the filtered list.
                SplashScreenActivity.selectedGroupPosition = groupPosition;
                SplashScreenActivity.selectedChildPosition = childPosition;
                // Mobile branch: stores the plan-type flag on the screen, records operator and
                // region in static fields, fills the operator field, hides the sheet, clears the
                // amount, and then decides whether a postpaid bill lookup runs now or is left for
                // later.
                if (OperatorListAdapter.this.serviceType.equals("1")) {
                    MobileRechargeActivity mobileActivity = (MobileRechargeActivity) OperatorListAdapter.this.activity;
                    // The flag is stored on the screen before the visibility test below reads it
                    // back, so the screen and the view agree.
                    mobileActivity.showPlanTypeSelect = OperatorListAdapter.this.categories.get(groupPosition).isShowPlanTypeSelect;
                    // The recharge-type choice is visible only for prepaid when the operator's
                    // flag is "1", and gone in every other case.
                    if (!mobileActivity.isPostpaid && mobileActivity.showPlanTypeSelect.trim().equals("1")) {
                        mobileActivity.rechargeTypeGroup.setVisibility(View.VISIBLE);
                    } else {
                        mobileActivity.rechargeTypeGroup.setVisibility(View.GONE);
                    }
                    // Operator name, region name and region id come from the tapped region entry,
                    // while the operator id comes from the group. Static fields keep these values
                    // beyond the life of this adapter and of the screen instance.
                    SplashScreenActivity.mobileOperatorName = OperatorListAdapter.this.categories.get(groupPosition).region.get(childPosition).operatorName;
                    SplashScreenActivity.mobileRegionName = OperatorListAdapter.this.categories.get(groupPosition).region.get(childPosition).regionName;
                    SplashScreenActivity.mobileRegionId = OperatorListAdapter.this.categories.get(groupPosition).region.get(childPosition).regionID;
                    SplashScreenActivity.mobileOperatorId = OperatorListAdapter.this.categories.get(groupPosition).operatorID;
                    mobileActivity.operatorEdit.setText(SplashScreenActivity.mobileOperatorName);
                    try {
                        // The sheet is hidden only when it is not hidden already. The
                        // surrounding catch keeps a failing sheet call from stopping the rest of
                        // the selection.
                        if (mobileActivity.sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                            mobileActivity.sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The amount field is emptied on every region pick in the mobile branch,
                    // whether or not a bill lookup follows.
                    mobileActivity.amountEdit.setText("");
                    // isFetchBill is null-checked before equals. A missing flag counts the same as
                    // any value other than "1": no lookup, and postpaidLookupEnabled set to false.
                    if (OperatorListAdapter.this.categories.get(groupPosition).isFetchBill != null
                            && OperatorListAdapter.this.categories.get(groupPosition).isFetchBill.equals("1")) {
                        // The bill is fetched right away only for a complete 10-digit postpaid number
                        if (mobileActivity.mobileNoEdit.getText().toString().trim().length() == 10 && mobileActivity.isPostpaid) {
                            // Trimming matters: " 1234567890 " counts as ten characters, so in
                            // postpaid mode the lookup is requested at once with the flag set to
                            // false. Nine characters, or prepaid mode, set the flag to true
                            // instead and make no request.
                            mobileActivity.postpaidLookupEnabled = false;
                            mobileActivity.requestPostpaidLookup();
                        } else {
                            mobileActivity.postpaidLookupEnabled = true;
                        }
                    } else {
                        mobileActivity.postpaidLookupEnabled = false;
                    }
                } else if (OperatorListAdapter.this.serviceType.equals("6")) {
                    // Datacard branch: like the mobile branch, except that planTypeLocked, not
                    // isPostpaid, blocks the recharge-type choice. It clears no amount and does no
                    // bill lookup, and its sheet call has no catch of its own.
                    DatacardActivity datacardActivity = (DatacardActivity) OperatorListAdapter.this.activity;
                    datacardActivity.planTypeSelect = OperatorListAdapter.this.categories.get(groupPosition).isShowPlanTypeSelect;
                    // The recharge-type group shows only when the screen is not locked and the
                    // trimmed flag equals "1". Any other combination hides it.
                    if (!datacardActivity.planTypeLocked && datacardActivity.planTypeSelect.toString().trim().equals("1")) {
                        datacardActivity.rechargeTypeGroup.setVisibility(View.VISIBLE);
                    } else {
                        datacardActivity.rechargeTypeGroup.setVisibility(View.GONE);
                    }
                    SplashScreenActivity.datacardOperatorName = OperatorListAdapter.this.categories.get(groupPosition).region.get(childPosition).operatorName;
                    SplashScreenActivity.datacardRegionName = OperatorListAdapter.this.categories.get(groupPosition).region.get(childPosition).regionName;
                    SplashScreenActivity.datacardRegionId = OperatorListAdapter.this.categories.get(groupPosition).region.get(childPosition).regionID;
                    SplashScreenActivity.datacardOperatorId = OperatorListAdapter.this.categories.get(groupPosition).operatorID;
                    datacardActivity.operatorInput.setText(SplashScreenActivity.datacardOperatorName);
                    if (datacardActivity.bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                        datacardActivity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                } else if (OperatorListAdapter.this.serviceType.equals("2")) {
                    // pendingValue receives the operator's plan-type flag. Unlike the mobile and
                    // datacard branches, no view visibility is changed from it here.
                    DTHRechargeActivity dthActivity = (DTHRechargeActivity) OperatorListAdapter.this.activity;
                    dthActivity.pendingValue = OperatorListAdapter.this.categories.get(groupPosition).isShowPlanTypeSelect;
                    SplashScreenActivity.dthOperatorName = OperatorListAdapter.this.categories.get(groupPosition).region.get(childPosition).operatorName;
                    SplashScreenActivity.dthRegionName = OperatorListAdapter.this.categories.get(groupPosition).region.get(childPosition).regionName;
                    SplashScreenActivity.dthRegionId = OperatorListAdapter.this.categories.get(groupPosition).region.get(childPosition).regionID;
                    SplashScreenActivity.dthOperatorId = OperatorListAdapter.this.categories.get(groupPosition).operatorID;
                    // dthPlaceholder starts as the operator's full placeholder text. When it holds
                    // commas it is cut down to its first part below, so after a pick it holds only
                    // the label.
                    SplashScreenActivity.dthPlaceholder = OperatorListAdapter.this.categories.get(groupPosition).placeholder;
                    // Worked example: "Card No,min:8,max:12,keyboardType:number" gives the hint
                    // "Card No", minLength "8", maxLength "12" and a number keyboard. Parts are
                    // matched by position, not by prefix, so their order is fixed and anything
                    // after the fourth part is ignored.
                    if (SplashScreenActivity.dthPlaceholder.trim().contains(",")) {
                        String[] split = SplashScreenActivity.dthPlaceholder.split(",");
                        // With fewer than four parts, for example "Card No,min:8", maxLength and
                        // the input type keep whatever an earlier pick set, because only the parts
                        // that are present are assigned.
                        for (int i = 0; i < split.length; i++) {
                            if (i == 0) {
                                SplashScreenActivity.dthPlaceholder = split[i];
                                dthActivity.customerIdLayout.setHint(split[i]);
                            }
                            if (i == 1) {
                                // replace removes the prefix wherever it appears, and a part
                                // without it is kept whole, so both "8" and "min:8" give "8". The
                                // lengths stay strings for the screen to read.
                                dthActivity.minLength = split[i].replace("min:", "");
                            }
                            if (i == 2) {
                                dthActivity.maxLength = split[i].replace("max:", "");
                            }
                            if (i == 3) {
                                // A keyboardType other than "text" or "number" leaves the input
                                // type as it was.
                                if (split[i].replace("keyboardType:", "").equals("text")) {
                                    dthActivity.customerIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (split[i].replace("keyboardType:", "").equals("number")) {
                                    dthActivity.customerIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                }
                            }
                        }
                    } else {
                        // Without commas the whole trimmed placeholder becomes the hint, and the
                        // min and max lengths are cleared so no length rules apply.
                        dthActivity.customerIdLayout.setHint(SplashScreenActivity.dthPlaceholder.trim());
                        dthActivity.minLength = "";
                        dthActivity.maxLength = "";
                    }
                    // The operator name is written and the sheet hidden only after the input
                    // settings are in place.
                    dthActivity.operatorInput.setText(SplashScreenActivity.dthOperatorName);
                    if (dthActivity.bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                        dthActivity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                } else if (OperatorListAdapter.this.serviceType.equals(String.valueOf("3"))) {
                    // Electricity branch: resets the screen, records the pick, parses the
                    // placeholder into up to three input fields, sets their labels and visibility,
                    // relabels the button and hides the sheet.
                    ElectricityBillActivity electricityActivity = (ElectricityBillActivity) OperatorListAdapter.this.activity;
                    // operatorSelected is reset, and categoryList becomes a new list with the
                    // entries currently displayed, in the same order that the stored group and
                    // child positions refer to.
                    electricityActivity.operatorSelected = false;
                    electricityActivity.categoryList = new ArrayList<>();
                    electricityActivity.categoryList.addAll(OperatorListAdapter.this.categories);
                    // Unlike the mobile, DTH and datacard branches, the operator name here comes
                    // from the group, not from the region entry. The region name and id still come
                    // from the tapped region.
                    SplashScreenActivity.electricityOperatorName = OperatorListAdapter.this.categories.get(groupPosition).operatorName;
                    SplashScreenActivity.electricityRegionName = OperatorListAdapter.this.categories.get(groupPosition).region.get(childPosition).regionName;
                    SplashScreenActivity.electricityRegionId = OperatorListAdapter.this.categories.get(groupPosition).region.get(childPosition).regionID;
                    SplashScreenActivity.electricityOperatorId = OperatorListAdapter.this.categories.get(groupPosition).operatorID;
                    SplashScreenActivity.electricityPlaceholder = OperatorListAdapter.this.categories.get(groupPosition).placeholder;
                    electricityActivity.operatorField.setText(SplashScreenActivity.electricityOperatorName);
                    // The city field is set back to plain text and all four inputs are emptied
                    // before the placeholder is parsed, so a keyboardType part below can still
                    // switch the field to numbers.
                    electricityActivity.cityNameField.setInputType(InputType.TYPE_CLASS_TEXT);
                    electricityActivity.customerIdField.setText("");
                    electricityActivity.cityNameField.setText("");
                    electricityActivity.fourthNoField.setText("");
                    electricityActivity.amountField.setText("");
                    // The amount and bill layouts are hidden on every pick. Nothing in this
                    // adapter shows them again.
                    electricityActivity.amountLayout.setVisibility(View.GONE);
                    electricityActivity.billLayout.setVisibility(View.GONE);
                    // Placeholder: up to three '-' separated fields, each "label,min:N,max:N,keyboardType:text|number"
                    if (SplashScreenActivity.electricityPlaceholder.trim().contains("-")) {
                        electricityActivity.planParts = SplashScreenActivity.electricityPlaceholder.trim().split("-");
                    } else {
                        electricityActivity.planParts = new String[1];
                        electricityActivity.planParts[0] = SplashScreenActivity.electricityPlaceholder.trim();
                    }
                    // Part 0 is trimmed before both the comma test and the split. Parts 1 and 2
                    // below are trimmed only for the test, so their comma-split labels keep any
                    // leading space, while a part without commas is trimmed.
                    if (electricityActivity.planParts[0].trim().contains(",")) {
                        String[] split2 = electricityActivity.planParts[0].trim().split(",");
                        for (int i3 = 0; i3 < split2.length; i3++) {
                            if (i3 == 0) {
                                electricityActivity.fieldOneLabel = split2[i3];
                            }
                            if (i3 == 1) {
                                electricityActivity.fieldOneMin = split2[i3].replace("min:", "");
                            }
                            if (i3 == 2) {
                                electricityActivity.fieldOneMax = split2[i3].replace("max:", "");
                            }
                            if (i3 == 3) {
                                if (split2[i3].replace("keyboardType:", "").equals("text")) {
                                    electricityActivity.customerIdField.setInputType(InputType.TYPE_CLASS_TEXT);
                                } else if (split2[i3].replace("keyboardType:", "").equals("number")) {
                                    electricityActivity.customerIdField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                }
                            }
                        }
                    } else {
                        electricityActivity.fieldOneLabel = electricityActivity.planParts[0].trim();
                    }
                    // The label moves from the EditText to its layout: the field's own hint is
                    // emptied and the layout shows fieldOneLabel.
                    electricityActivity.consumerNoLayout.setVisibility(View.VISIBLE);
                    electricityActivity.customerIdField.setHint("");
                    electricityActivity.customerIdLayout.setHint(electricityActivity.fieldOneLabel);
                    // The number of parts picks the visible fields. One part shows only the
                    // customer-id field, two add the city field, and three add the fourth field as
                    // well. Any other count leaves the city and fourth layouts as an earlier pick
                    // left them.
                    if (electricityActivity.planParts.length == 1) {
                        electricityActivity.cityLayout.setVisibility(View.GONE);
                        electricityActivity.fourthNoLayout.setVisibility(View.GONE);
                    } else if (electricityActivity.planParts.length == 2) {
                        electricityActivity.cityLayout.setVisibility(View.VISIBLE);
                        electricityActivity.fourthNoLayout.setVisibility(View.GONE);
                        if (electricityActivity.planParts[1].trim().contains(",")) {
                            String[] split3 = electricityActivity.planParts[1].split(",");
                            for (int i3 = 0; i3 < split3.length; i3++) {
                                if (i3 == 0) {
                                    electricityActivity.cityNameLabel = split3[i3];
                                }
                                if (i3 == 1) {
                                    electricityActivity.cityNameMin = split3[i3].replace("min:", "");
                                }
                                if (i3 == 2) {
                                    electricityActivity.cityNameMax = split3[i3].replace("max:", "");
                                }
                                if (i3 == 3) {
                                    if (split3[i3].replace("keyboardType:", "").equals("text")) {
                                        electricityActivity.cityNameField.setInputType(InputType.TYPE_CLASS_TEXT);
                                    } else if (split3[i3].replace("keyboardType:", "").equals("number")) {
                                        electricityActivity.cityNameField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }
                                }
                            }
                        } else {
                            electricityActivity.cityNameLabel = electricityActivity.planParts[1].trim();
                        }
                        // When the operator has regions, the city field gets the tapped region's
                        // name and is made read-only: not clickable, no cursor, not focusable by
                        // touch. With an empty region list it stays editable. A null region list
                        // skips both cases and leaves the field as it was.
                        if (OperatorListAdapter.this.categories.get(groupPosition).region != null) {
                            if (OperatorListAdapter.this.categories.get(groupPosition).region.size() > 0) {
                                electricityActivity.cityNameField.setVisibility(View.VISIBLE);
                                electricityActivity.cityNameField.setHint("");
                                electricityActivity.cityNameLayout.setHint(electricityActivity.cityNameLabel);
                                electricityActivity.cityNameField.setText(OperatorListAdapter.this.categories.get(groupPosition).region.get(childPosition).regionName);
                                electricityActivity.cityNameField.setClickable(false);
                                electricityActivity.cityNameField.setCursorVisible(false);
                                electricityActivity.cityNameField.setFocusableInTouchMode(false);
                            } else {
                                electricityActivity.cityNameField.setClickable(true);
                                electricityActivity.cityNameField.setCursorVisible(true);
                                electricityActivity.cityNameField.setFocusableInTouchMode(true);
                                electricityActivity.cityNameField.setHint("");
                                electricityActivity.cityNameLayout.setHint(electricityActivity.cityNameLabel);
                            }
                        }
                    } else if (electricityActivity.planParts.length == 3) {
                        // With three parts the city field is always made editable, even for an
                        // operator with regions, and its text stays empty from the reset above.
                        electricityActivity.cityLayout.setVisibility(View.VISIBLE);
                        electricityActivity.fourthNoLayout.setVisibility(View.VISIBLE);
                        if (electricityActivity.planParts[1].trim().contains(",")) {
                            String[] split4 = electricityActivity.planParts[1].split(",");
                            for (int i3 = 0; i3 < split4.length; i3++) {
                                if (i3 == 0) {
                                    electricityActivity.cityNameLabel = split4[i3];
                                }
                                if (i3 == 1) {
                                    electricityActivity.cityNameMin = split4[i3].replace("min:", "");
                                }
                                if (i3 == 2) {
                                    electricityActivity.cityNameMax = split4[i3].replace("max:", "");
                                }
                                if (i3 == 3) {
                                    if (split4[i3].replace("keyboardType:", "").equals("text")) {
                                        electricityActivity.cityNameField.setInputType(InputType.TYPE_CLASS_TEXT);
                                    } else if (split4[i3].replace("keyboardType:", "").equals("number")) {
                                        electricityActivity.cityNameField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }
                                }
                            }
                        } else {
                            electricityActivity.cityNameLabel = electricityActivity.planParts[1].trim();
                        }
                        if (electricityActivity.planParts[2].trim().contains(",")) {
                            String[] split5 = electricityActivity.planParts[2].split(",");
                            for (int i3 = 0; i3 < split5.length; i3++) {
                                if (i3 == 0) {
                                    electricityActivity.fourthNoLabel = split5[i3];
                                }
                                if (i3 == 1) {
                                    electricityActivity.fourthNoMin = split5[i3].replace("min:", "");
                                }
                                if (i3 == 2) {
                                    electricityActivity.fourthNoMax = split5[i3].replace("max:", "");
                                }
                                if (i3 == 3) {
                                    if (split5[i3].replace("keyboardType:", "").equals("text")) {
                                        electricityActivity.fourthNoField.setInputType(InputType.TYPE_CLASS_TEXT);
                                    } else if (split5[i3].replace("keyboardType:", "").equals("number")) {
                                        electricityActivity.fourthNoField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                    }
                                }
                            }
                        } else {
                            electricityActivity.fourthNoLabel = electricityActivity.planParts[2].trim();
                        }
                        electricityActivity.cityNameField.setClickable(true);
                        electricityActivity.cityNameField.setCursorVisible(true);
                        electricityActivity.cityNameField.setFocusableInTouchMode(true);
                        electricityActivity.cityNameField.setHint("");
                        electricityActivity.cityNameLayout.setHint(electricityActivity.cityNameLabel);
                        electricityActivity.fourthNoField.setHint("");
                        electricityActivity.fourthNoLayoutInput.setHint(electricityActivity.fourthNoLabel);
                    }
                    // The button is relabelled on every electricity pick, whatever label the
                    // screen had before.
                    electricityActivity.processButton.setText("Get Bill Amount");
                    if (electricityActivity.bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                        electricityActivity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                    }
                } else if (OperatorListAdapter.this.serviceType.equals(String.valueOf("4"))) {
                    ((GasBillActivity) OperatorListAdapter.this.activity).selectOperatorRegion(groupPosition, childPosition, OperatorListAdapter.this.categories);
                } else if (OperatorListAdapter.this.serviceType.equals(String.valueOf("5"))) {
                    ((LandlineandBroadbandBillActivity) OperatorListAdapter.this.activity).onRegionSelected(groupPosition, childPosition, OperatorListAdapter.this.categories);
                } else if (OperatorListAdapter.this.serviceType.equals(String.valueOf("7"))) {
                    ((InsuranceActivity) OperatorListAdapter.this.activity).selectRegionOperator(groupPosition, childPosition, OperatorListAdapter.this.categories);
                } else if (OperatorListAdapter.this.serviceType.equals(String.valueOf("42"))) {
                    ((WaterBillActivity) OperatorListAdapter.this.activity).selectRegion(groupPosition, childPosition, OperatorListAdapter.this.categories);
                }
                // The "BrowsePlan" request is cleared before launching, so it fires once per pick.
                // selectedCategoryName must be non-null, because equals() is called on it.
                if (MainActivity.selectedCategoryName.equals("BrowsePlan")) {
                    MainActivity.selectedCategoryName = "";
                    Intent intent = new Intent(OperatorListAdapter.this.activity, BrowsePlanActivity.class);
                    intent.putExtra(AppConstants.CATEGORY_ID_KEY, OperatorListAdapter.this.serviceType);
                    // The service type travels under AppConstants.CATEGORY_ID_KEY. The result
                    // comes back to the hosting activity's onActivityResult with request code 11.
                    OperatorListAdapter.this.activity.startActivityForResult(intent, 11);
                }
            }
        });
        // The same row object is returned whether it was recycled or newly inflated.
        return view;
    }

    @Override
    public final Object getGroup(int i) {
        // Goes through getCategory, so a bad position gives an empty CategoryModel rather than an
        // exception.
        return getCategory(i);
    }

    @Override
    public final int getGroupCount() {
        // Reads the displayed list, so the count follows the latest filter result, for example 3
        // after a filter keeps three of twenty operators.
        return this.categories.size();
    }

    @Override
    public final long getGroupId(int i) {
        // The group id is just the position in the displayed list, so after a filter the same
        // operator can get a different id.
        return (long) i;
    }

    @Override
    public final View getGroupView(final int groupPosition, final boolean z, View view, ViewGroup viewGroup) {
        // All binding sits in one try. An exception from any lookup or setter prints its trace and
        // skips the remaining binding steps, but the row is still returned with the click listener
        // attached after the try.
        try {
            if (view == null) {
                // Inflates row_select_operator_group_layout only when the list passes no recycled
                // row, again with a null parent.
                view = ((LayoutInflater) this.activity.getSystemService("layout_inflater")).inflate(R.layout.row_select_operator_group_layout, null);
            }
            TextView textView = (TextView) view.findViewById(R.id.txtGroup);
            TextView textView2 = (TextView) view.findViewById(R.id.txtNotify);
            ImageView imageView = (ImageView) view.findViewById(R.id.imgOperator);
            TextView textView3 = (TextView) view.findViewById(R.id.txtNewlabel);
            // Final so that the image callback below can hide it when the picture is ready.
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.prbar);
            this.groupLayout = (LinearLayout) view.findViewById(R.id.layoutGroup);
            if (getCategory(groupPosition) != null) {
                // No image load is started for a finishing activity. The progress bar then stays
                // in the state the layout or recycled row left it.
                if (!this.activity.isFinishing()) {
                    // The image reference comes from the displayed list entry. onResourceReady
                    // hides the progress bar, and onLoadFailed leaves it showing. Both callbacks
                    // return false.
                    ImageLoader.with(this.activity).load(this.categories.get(groupPosition).image).listener(new ImageLoadListener<Drawable>() {
                        @Override
                        public final boolean onLoadFailed() {
                            return false;
                        }

                        @Override
                        public final boolean onResourceReady() {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    }).into(imageView);
                }
                textView.setText(getCategory(groupPosition).operatorName);
                // The badge shows only when isNewLabel is non-null and non-blank after trim. "  "
                // hides it, and " New " shows it with its spaces, untrimmed.
                if (getCategory(groupPosition).isNewLabel == null || getCategory(groupPosition).isNewLabel.trim().length() <= 0) {
                    textView3.setVisibility(View.GONE);
                } else {
                    textView3.setVisibility(View.VISIBLE);
                    textView3.setText(getCategory(groupPosition).isNewLabel);
                }
                // "1" shows the notify text and any other value hides it. The same flag later
                // decides whether a tap selects the operator or creates an OperatorLoader.
                if (getCategory(groupPosition).isShowNotify.equals("1")) {
                    textView2.setVisibility(View.VISIBLE);
                } else {
                    textView2.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Failures are only printed. Views whose binding steps did not run keep what the
            // recycled row showed before.
            e.printStackTrace();
        }
        // groupLayout was assigned in the try above, so this listener goes on the layout of the
        // row just bound.
        this.groupLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                try {
                    AppUtils.disableViewTemporarily(OperatorListAdapter.this.activity, view);
                    // The handler splits three ways. Operators flagged with isShowNotify "1" skip
                    // to creating an OperatorLoader at the end, operators with regions toggle
                    // their group, and operators without regions are selected directly.
                    if (OperatorListAdapter.this.getCategory(groupPosition) != null && !OperatorListAdapter.this.getCategory(groupPosition).isShowNotify.equals("1")) {
                        // The operator image is stored before the split, so it is recorded both
                        // when the group toggles and when the operator is selected.
                        SplashScreenActivity.operatorImage = ((CategoryModel) OperatorListAdapter.this.categories.get(groupPosition)).image;
                        // A null region list throws here and lands in the catch at the end, so
                        // tapping that row records the image and nothing more.
                        int size = ((CategoryModel) OperatorListAdapter.this.categories.get(groupPosition)).region.size();
                        if (size > 0) {
                            // Operators with regions expand or collapse to show them
                            AppUtils.hideKeyboard(OperatorListAdapter.this.activity);
                            // The case numbers differ from the filter callback: here "6"
                            // (datacard) is case 1, and "2" onward move up by one. Unknown types
                            // reach the default case and return, so nothing toggles and the
                            // selection code below never runs for them.
                            String type = OperatorListAdapter.this.serviceType;
                            int i = -1;
                            switch (type.hashCode()) {
                                case 49:
                                    if (type.equals("1")) {
                                        i = 0;
                                        break;
                                    }
                                    break;
                                case 50:
                                    if (type.equals("2")) {
                                        i = 2;
                                        break;
                                    }
                                    break;
                                case 51:
                                    if (type.equals("3")) {
                                        i = 3;
                                        break;
                                    }
                                    break;
                                case 52:
                                    if (type.equals("4")) {
                                        i = 4;
                                        break;
                                    }
                                    break;
                                case 53:
                                    if (type.equals("5")) {
                                        i = 5;
                                        break;
                                    }
                                    break;
                                case 54:
                                    if (type.equals("6")) {
                                        i = 1;
                                        break;
                                    }
                                    break;
                                case 55:
                                    if (type.equals("7")) {
                                        i = 6;
                                        break;
                                    }
                                    break;
                                case 1662:
                                    if (type.equals("42")) {
                                        i = 7;
                                        break;
                                    }
                                    break;
                            }
                            switch (i) {
                                case 0: {
                                    MobileRechargeActivity mobileActivity = (MobileRechargeActivity) OperatorListAdapter.this.activity;
                                    // Toggles the tapped group when the screen's list view exists.
                                    // The note handling below runs in either case.
                                    if (mobileActivity.operatorList != null) {
                                        if (mobileActivity.operatorList.isGroupExpanded(groupPosition)) {
                                            mobileActivity.operatorList.collapseGroup(groupPosition);
                                        } else {
                                            mobileActivity.operatorList.expandGroup(groupPosition);
                                        }
                                    }
                                    // A non-blank note is stored on the screen and rendered
                                    // through Html.fromHtml, so it can carry simple HTML markup. A
                                    // null or blank note clears the stored value and hides the
                                    // text.
                                    if (OperatorListAdapter.this.categories.get(groupPosition).operatorNote != null
                                            && OperatorListAdapter.this.categories.get(groupPosition).operatorNote.trim().length() > 0) {
                                        mobileActivity.operatorNoteValue = OperatorListAdapter.this.categories.get(groupPosition).operatorNote;
                                        mobileActivity.operatorNoteText.setText(Html.fromHtml(OperatorListAdapter.this.categories.get(groupPosition).operatorNote));
                                        // The note text is made visible only while
                                        // operatorSelectLayout is visible. Otherwise it is
                                        // stored but kept gone.
                                        if (mobileActivity.operatorSelectLayout.getVisibility() == View.VISIBLE) {
                                            mobileActivity.operatorNoteText.setVisibility(View.VISIBLE);
                                            return;
                                        }
                                        mobileActivity.operatorNoteText.setVisibility(View.GONE);
                                        return;
                                    }
                                    mobileActivity.operatorNoteValue = "";
                                    mobileActivity.operatorNoteText.setVisibility(View.GONE);
                                    return;
                                }
                                case 1: {
                                    // Datacard follows the mobile rules: toggle, then store and
                                    // render a non-blank note. Here the note is visible only while
                                    // selectOperatorLayout is visible.
                                    DatacardActivity datacardActivity = (DatacardActivity) OperatorListAdapter.this.activity;
                                    if (datacardActivity.operatorList != null) {
                                        if (datacardActivity.operatorList.isGroupExpanded(groupPosition)) {
                                            datacardActivity.operatorList.collapseGroup(groupPosition);
                                        } else {
                                            datacardActivity.operatorList.expandGroup(groupPosition);
                                        }
                                    }
                                    if (OperatorListAdapter.this.categories.get(groupPosition).operatorNote != null
                                            && OperatorListAdapter.this.categories.get(groupPosition).operatorNote.trim().length() > 0) {
                                        datacardActivity.operatorNote = OperatorListAdapter.this.categories.get(groupPosition).operatorNote;
                                        datacardActivity.operatorNoteText.setText(Html.fromHtml(OperatorListAdapter.this.categories.get(groupPosition).operatorNote));
                                        if (datacardActivity.selectOperatorLayout.getVisibility() == View.VISIBLE) {
                                            datacardActivity.operatorNoteText.setVisibility(View.VISIBLE);
                                            return;
                                        }
                                        datacardActivity.operatorNoteText.setVisibility(View.GONE);
                                        return;
                                    }
                                    datacardActivity.operatorNote = "";
                                    datacardActivity.operatorNoteText.setVisibility(View.GONE);
                                    return;
                                }
                                case 2: {
                                    // DTH only toggles. It has no operator-note handling.
                                    DTHRechargeActivity dthActivity = (DTHRechargeActivity) OperatorListAdapter.this.activity;
                                    if (dthActivity.operatorList != null) {
                                        if (dthActivity.operatorList.isGroupExpanded(groupPosition)) {
                                            dthActivity.operatorList.collapseGroup(groupPosition);
                                            return;
                                        }
                                        dthActivity.operatorList.expandGroup(groupPosition);
                                    }
                                    return;
                                }
                                case 3: {
                                    ElectricityBillActivity electricityActivity = (ElectricityBillActivity) OperatorListAdapter.this.activity;
                                    // categoryList is set to null on every toggle, which drops the
                                    // copy made by an earlier region pick, before the group is
                                    // expanded or collapsed.
                                    electricityActivity.categoryList = null;
                                    if (electricityActivity.operatorListView != null) {
                                        if (electricityActivity.operatorListView.isGroupExpanded(groupPosition)) {
                                            electricityActivity.operatorListView.collapseGroup(groupPosition);
                                            return;
                                        }
                                        electricityActivity.operatorListView.expandGroup(groupPosition);
                                    }
                                    return;
                                }
                                case 4: {
                                    GasBillActivity gasActivity = (GasBillActivity) OperatorListAdapter.this.activity;
                                    // selectedCategories is set to null on every toggle, before
                                    // the group is expanded or collapsed.
                                    gasActivity.selectedCategories = null;
                                    if (gasActivity.operatorListView != null) {
                                        if (gasActivity.operatorListView.isGroupExpanded(groupPosition)) {
                                            gasActivity.operatorListView.collapseGroup(groupPosition);
                                            return;
                                        }
                                        gasActivity.operatorListView.expandGroup(groupPosition);
                                    }
                                    return;
                                }
                                case 5: {
                                    LandlineandBroadbandBillActivity landlineActivity = (LandlineandBroadbandBillActivity) OperatorListAdapter.this.activity;
                                    // categoryList is set to null on every toggle, before the
                                    // group is expanded or collapsed.
                                    landlineActivity.categoryList = null;
                                    if (landlineActivity.operatorList != null) {
                                        if (landlineActivity.operatorList.isGroupExpanded(groupPosition)) {
                                            landlineActivity.operatorList.collapseGroup(groupPosition);
                                            return;
                                        }
                                        landlineActivity.operatorList.expandGroup(groupPosition);
                                    }
                                    return;
                                }
                                case 6: {
                                    // The insurance screen's list view field is expandOperator.
                                    // The toggle logic is the same as in the other cases.
                                    InsuranceActivity insuranceActivity = (InsuranceActivity) OperatorListAdapter.this.activity;
                                    if (insuranceActivity.expandOperator != null) {
                                        if (insuranceActivity.expandOperator.isGroupExpanded(groupPosition)) {
                                            insuranceActivity.expandOperator.collapseGroup(groupPosition);
                                            return;
                                        }
                                        insuranceActivity.expandOperator.expandGroup(groupPosition);
                                    }
                                    return;
                                }
                                case 7: {
                                    WaterBillActivity waterActivity = (WaterBillActivity) OperatorListAdapter.this.activity;
                                    if (waterActivity.operatorList != null) {
                                        if (waterActivity.operatorList.isGroupExpanded(groupPosition)) {
                                            waterActivity.operatorList.collapseGroup(groupPosition);
                                            return;
                                        }
                                        waterActivity.operatorList.expandGroup(groupPosition);
                                    }
                                    return;
                                }
                                default:
                                    // Unknown service types return without toggling, so the
                                    // selection code below is never reached for them.
                                    return;
                            }
                        }
                        // Reached only for operators without regions. The child position is set to
                        // 0 because there is none.
                        SplashScreenActivity.selectedGroupPosition = groupPosition;
                        SplashScreenActivity.selectedChildPosition = 0;
                        // The branches below mirror the region-pick paths, but they read names and
                        // ids from the category itself, because there is no region entry to read.
                        if (OperatorListAdapter.this.serviceType.equals("1")) {
                            MobileRechargeActivity mobileActivity = (MobileRechargeActivity) OperatorListAdapter.this.activity;
                            int i2 = groupPosition;
                            mobileActivity.showPlanTypeSelect = OperatorListAdapter.this.categories.get(i2).isShowPlanTypeSelect;
                            // Same rule as on the region pick, written with the condition
                            // inverted: only prepaid mode with the flag "1" shows the
                            // recharge-type group.
                            if (mobileActivity.isPostpaid || !mobileActivity.showPlanTypeSelect.trim().equals("1")) {
                                mobileActivity.rechargeTypeGroup.setVisibility(View.GONE);
                            } else {
                                mobileActivity.rechargeTypeGroup.setVisibility(View.VISIBLE);
                            }
                            // A null name becomes "" and a null id becomes "0", so none of these
                            // four static fields holds null after this path. Unlike the region
                            // pick, this path neither clears the amount nor touches
                            // postpaidLookupEnabled.
                            SplashScreenActivity.mobileOperatorName = OperatorListAdapter.this.categories.get(i2).operatorName != null ? OperatorListAdapter.this.categories.get(i2).operatorName : "";
                            SplashScreenActivity.mobileRegionName = OperatorListAdapter.this.categories.get(i2).regionName != null ? OperatorListAdapter.this.categories.get(i2).regionName : "";
                            SplashScreenActivity.mobileRegionId = OperatorListAdapter.this.categories.get(i2).regionID != null ? OperatorListAdapter.this.categories.get(i2).regionID : "0";
                            SplashScreenActivity.mobileOperatorId = OperatorListAdapter.this.categories.get(i2).operatorID != null ? OperatorListAdapter.this.categories.get(i2).operatorID : "0";
                            mobileActivity.operatorEdit.setText(SplashScreenActivity.mobileOperatorName);
                            // No separate catch guards this sheet call, so a failure here goes to
                            // the handler's outer catch and skips the BrowsePlan check.
                            if (mobileActivity.sheetBehavior.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                                mobileActivity.sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }
                        } else if (OperatorListAdapter.this.serviceType.equals("2")) {
                            DTHRechargeActivity dthActivity = (DTHRechargeActivity) OperatorListAdapter.this.activity;
                            int i3 = groupPosition;
                            dthActivity.pendingValue = OperatorListAdapter.this.categories.get(i3).isShowPlanTypeSelect;
                            // The placeholder is parsed the same way as on the region pick: the
                            // label becomes the layout hint and then replaces dthPlaceholder, and
                            // the min, max and keyboard parts follow by position.
                            SplashScreenActivity.dthPlaceholder = OperatorListAdapter.this.categories.get(i3).placeholder;
                            if (SplashScreenActivity.dthPlaceholder.trim().contains(",")) {
                                String[] split = SplashScreenActivity.dthPlaceholder.split(",");
                                for (int i4 = 0; i4 < split.length; i4++) {
                                    if (i4 == 0) {
                                        dthActivity.customerIdLayout.setHint(split[i4]);
                                        SplashScreenActivity.dthPlaceholder = split[i4];
                                    }
                                    if (i4 == 1) {
                                        dthActivity.minLength = split[i4].replace("min:", "");
                                    }
                                    if (i4 == 2) {
                                        dthActivity.maxLength = split[i4].replace("max:", "");
                                    }
                                    if (i4 == 3) {
                                        if (split[i4].replace("keyboardType:", "").equals("text")) {
                                            dthActivity.customerIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (split[i4].replace("keyboardType:", "").equals("number")) {
                                            dthActivity.customerIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            } else {
                                // Without commas the trimmed placeholder becomes the hint of the
                                // layout here, not of the input, and no length rules apply.
                                dthActivity.customerIdLayout.setHint(SplashScreenActivity.dthPlaceholder.trim());
                                dthActivity.minLength = "";
                                dthActivity.maxLength = "";
                            }
                            // Names and ids are recorded after the placeholder parse here, with
                            // the same null fallbacks as the mobile path: "" for names and "0" for
                            // ids.
                            SplashScreenActivity.dthOperatorName = OperatorListAdapter.this.categories.get(i3).operatorName != null ? OperatorListAdapter.this.categories.get(i3).operatorName : "";
                            SplashScreenActivity.dthRegionName = OperatorListAdapter.this.categories.get(i3).regionName != null ? OperatorListAdapter.this.categories.get(i3).regionName : "";
                            SplashScreenActivity.dthRegionId = OperatorListAdapter.this.categories.get(i3).regionID != null ? OperatorListAdapter.this.categories.get(i3).regionID : "0";
                            SplashScreenActivity.dthOperatorId = OperatorListAdapter.this.categories.get(i3).operatorID != null ? OperatorListAdapter.this.categories.get(i3).operatorID : "0";
                            dthActivity.operatorInput.setText(SplashScreenActivity.dthOperatorName);
                            // This sheet call has its own catch, so a failure here still lets the
                            // handler reach the BrowsePlan check.
                            try {
                                if (dthActivity.bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                                    dthActivity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        } else if (OperatorListAdapter.this.serviceType.equals("6")) {
                            DatacardActivity datacardActivity = (DatacardActivity) OperatorListAdapter.this.activity;
                            int i3 = groupPosition;
                            datacardActivity.planTypeSelect = OperatorListAdapter.this.categories.get(i3).isShowPlanTypeSelect;
                            // The datacard rule inverted: a locked screen, or any flag other than
                            // "1" after trim, hides the recharge-type group.
                            if (datacardActivity.planTypeLocked || !datacardActivity.planTypeSelect.toString().trim().equals("1")) {
                                datacardActivity.rechargeTypeGroup.setVisibility(View.GONE);
                            } else {
                                datacardActivity.rechargeTypeGroup.setVisibility(View.VISIBLE);
                            }
                            // The same null fallbacks apply: "" for names and "0" for ids, read
                            // from the category.
                            SplashScreenActivity.datacardOperatorName = OperatorListAdapter.this.categories.get(i3).operatorName != null ? OperatorListAdapter.this.categories.get(i3).operatorName : "";
                            SplashScreenActivity.datacardRegionName = OperatorListAdapter.this.categories.get(i3).regionName != null ? OperatorListAdapter.this.categories.get(i3).regionName : "";
                            SplashScreenActivity.datacardRegionId = OperatorListAdapter.this.categories.get(i3).regionID != null ? OperatorListAdapter.this.categories.get(i3).regionID : "0";
                            SplashScreenActivity.datacardOperatorId = OperatorListAdapter.this.categories.get(i3).operatorID != null ? OperatorListAdapter.this.categories.get(i3).operatorID : "0";
                            datacardActivity.operatorInput.setText(SplashScreenActivity.datacardOperatorName);
                            if (datacardActivity.bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                                datacardActivity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }
                        } else if (OperatorListAdapter.this.serviceType.equals(String.valueOf("3"))) {
                            // Electricity without regions: the region name and id are stored as
                            // "", and the operator name and id come from the category.
                            ElectricityBillActivity electricityActivity = (ElectricityBillActivity) OperatorListAdapter.this.activity;
                            int i5 = groupPosition;
                            SplashScreenActivity.electricityOperatorName = OperatorListAdapter.this.categories.get(i5).operatorName;
                            SplashScreenActivity.electricityRegionName = "";
                            SplashScreenActivity.electricityRegionId = "";
                            SplashScreenActivity.electricityOperatorId = OperatorListAdapter.this.categories.get(i5).operatorID;
                            SplashScreenActivity.electricityPlaceholder = OperatorListAdapter.this.categories.get(i5).placeholder;
                            electricityActivity.operatorField.setText(SplashScreenActivity.electricityOperatorName);
                            electricityActivity.customerIdField.setText("");
                            electricityActivity.cityNameField.setText("");
                            electricityActivity.fourthNoField.setText("");
                            electricityActivity.amountField.setText("");
                            electricityActivity.amountLayout.setVisibility(View.GONE);
                            electricityActivity.billLayout.setVisibility(View.GONE);
                            // The city field is made editable up front, because the read-only
                            // setup from the region pick never applies to an operator without
                            // regions.
                            electricityActivity.cityNameField.setInputType(InputType.TYPE_CLASS_TEXT);
                            electricityActivity.cityNameField.setClickable(true);
                            electricityActivity.cityNameField.setCursorVisible(true);
                            electricityActivity.cityNameField.setFocusableInTouchMode(true);
                            // Splits on '-' and parses each part on ',' just as the region pick
                            // does, so the same placeholder gives the same labels, limits and
                            // keyboards on both paths.
                            if (SplashScreenActivity.electricityPlaceholder.trim().contains("-")) {
                                electricityActivity.planParts = SplashScreenActivity.electricityPlaceholder.trim().split("-");
                            } else {
                                electricityActivity.planParts = new String[1];
                                electricityActivity.planParts[0] = SplashScreenActivity.electricityPlaceholder.trim();
                            }
                            if (electricityActivity.planParts[0].trim().contains(",")) {
                                String[] split2 = electricityActivity.planParts[0].trim().split(",");
                                for (int i6 = 0; i6 < split2.length; i6++) {
                                    if (i6 == 0) {
                                        electricityActivity.fieldOneLabel = split2[i6];
                                    }
                                    if (i6 == 1) {
                                        electricityActivity.fieldOneMin = split2[i6].replace("min:", "");
                                    }
                                    if (i6 == 2) {
                                        electricityActivity.fieldOneMax = split2[i6].replace("max:", "");
                                    }
                                    if (i6 == 3) {
                                        if (split2[i6].replace("keyboardType:", "").equals("text")) {
                                            electricityActivity.customerIdField.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (split2[i6].replace("keyboardType:", "").equals("number")) {
                                            electricityActivity.customerIdField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            } else {
                                electricityActivity.fieldOneLabel = electricityActivity.planParts[0].trim();
                            }
                            electricityActivity.consumerNoLayout.setVisibility(View.VISIBLE);
                            electricityActivity.customerIdField.setHint("");
                            electricityActivity.customerIdLayout.setHint(electricityActivity.fieldOneLabel);
                            // Same part-count rule: one part hides the city and fourth fields, two
                            // show the city field, and three show both. Any other count leaves
                            // them unchanged.
                            if (electricityActivity.planParts.length == 1) {
                                electricityActivity.cityLayout.setVisibility(View.GONE);
                                electricityActivity.fourthNoLayout.setVisibility(View.GONE);
                            } else if (electricityActivity.planParts.length == 2) {
                                electricityActivity.cityLayout.setVisibility(View.VISIBLE);
                                electricityActivity.fourthNoLayout.setVisibility(View.GONE);
                                // With two parts the city field stays editable and empty, and is
                                // explicitly made visible after its label is set.
                                if (electricityActivity.planParts[1].trim().contains(",")) {
                                    String[] split3 = electricityActivity.planParts[1].split(",");
                                    for (int i7 = 0; i7 < split3.length; i7++) {
                                        if (i7 == 0) {
                                            electricityActivity.cityNameLabel = split3[i7];
                                        }
                                        if (i7 == 1) {
                                            electricityActivity.cityNameMin = split3[i7].replace("min:", "");
                                        }
                                        if (i7 == 2) {
                                            electricityActivity.cityNameMax = split3[i7].replace("max:", "");
                                        }
                                        if (i7 == 3) {
                                            if (split3[i7].replace("keyboardType:", "").equals("text")) {
                                                electricityActivity.cityNameField.setInputType(InputType.TYPE_CLASS_TEXT);
                                            } else if (split3[i7].replace("keyboardType:", "").equals("number")) {
                                                electricityActivity.cityNameField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                            }
                                        }
                                    }
                                } else {
                                    electricityActivity.cityNameLabel = electricityActivity.planParts[1].trim();
                                }
                                electricityActivity.cityNameField.setHint("");
                                electricityActivity.cityNameLayout.setHint(electricityActivity.cityNameLabel);
                                electricityActivity.cityNameField.setVisibility(View.VISIBLE);
                            } else if (electricityActivity.planParts.length == 3) {
                                electricityActivity.cityLayout.setVisibility(View.VISIBLE);
                                electricityActivity.fourthNoLayout.setVisibility(View.VISIBLE);
                                if (electricityActivity.planParts[1].trim().contains(",")) {
                                    String[] split4 = electricityActivity.planParts[1].split(",");
                                    for (int i8 = 0; i8 < split4.length; i8++) {
                                        if (i8 == 0) {
                                            electricityActivity.cityNameLabel = split4[i8];
                                        }
                                        if (i8 == 1) {
                                            electricityActivity.cityNameMin = split4[i8].replace("min:", "");
                                        }
                                        if (i8 == 2) {
                                            electricityActivity.cityNameMax = split4[i8].replace("max:", "");
                                        }
                                        if (i8 == 3) {
                                            if (split4[i8].replace("keyboardType:", "").equals("text")) {
                                                electricityActivity.cityNameField.setInputType(InputType.TYPE_CLASS_TEXT);
                                            } else if (split4[i8].replace("keyboardType:", "").equals("number")) {
                                                electricityActivity.cityNameField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                            }
                                        }
                                    }
                                } else {
                                    electricityActivity.cityNameLabel = electricityActivity.planParts[1].trim();
                                }
                                if (electricityActivity.planParts[2].trim().contains(",")) {
                                    String[] split5 = electricityActivity.planParts[2].split(",");
                                    for (int i9 = 0; i9 < split5.length; i9++) {
                                        if (i9 == 0) {
                                            electricityActivity.fourthNoLabel = split5[i9];
                                        }
                                        if (i9 == 1) {
                                            electricityActivity.fourthNoMin = split5[i9].replace("min:", "");
                                        }
                                        if (i9 == 2) {
                                            electricityActivity.fourthNoMax = split5[i9].replace("max:", "");
                                        }
                                        if (i9 == 3) {
                                            if (split5[i9].replace("keyboardType:", "").equals("text")) {
                                                electricityActivity.fourthNoField.setInputType(InputType.TYPE_CLASS_TEXT);
                                            } else if (split5[i9].replace("keyboardType:", "").equals("number")) {
                                                electricityActivity.fourthNoField.setInputType(InputType.TYPE_CLASS_NUMBER);
                                            }
                                        }
                                    }
                                } else {
                                    electricityActivity.fourthNoLabel = electricityActivity.planParts[2].trim();
                                }
                                electricityActivity.cityNameField.setHint("");
                                electricityActivity.cityNameLayout.setHint(electricityActivity.cityNameLabel);
                                electricityActivity.fourthNoField.setHint("");
                                electricityActivity.fourthNoLayoutInput.setHint(electricityActivity.fourthNoLabel);
                            }
                            // Like the region pick, the button is relabelled and the sheet hidden
                            // last.
                            electricityActivity.processButton.setText("Get Bill Amount");
                            if (electricityActivity.bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                                electricityActivity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }
                        } else if (OperatorListAdapter.this.serviceType.equals(String.valueOf("4"))) {
                            GasBillActivity gasActivity = (GasBillActivity) OperatorListAdapter.this.activity;
                            int i10 = groupPosition;
                            // Gas records only the operator name, the operator id and the
                            // placeholder. The region name and id are set to "".
                            SplashScreenActivity.gasOperatorName = OperatorListAdapter.this.categories.get(i10).operatorName;
                            SplashScreenActivity.gasRegionName = "";
                            SplashScreenActivity.gasRegionId = "";
                            SplashScreenActivity.gasOperatorId = OperatorListAdapter.this.categories.get(i10).operatorID;
                            SplashScreenActivity.gasPlaceholder = OperatorListAdapter.this.categories.get(i10).placeholder;
                            gasActivity.operatorEdit.setText(SplashScreenActivity.gasOperatorName);
                            gasActivity.consumerNoEdit.setText("");
                            gasActivity.cityNameEdit.setText("");
                            gasActivity.fourthNoEdit.setText("");
                            gasActivity.amountEdit.setText("");
                            gasActivity.amountLayout.setVisibility(View.GONE);
                            gasActivity.billLayout.setVisibility(View.GONE);
                            // The consumer, city, fourth and amount fields are emptied, and the
                            // city field is made editable plain text before parsing, so
                            // keyboardType parts can still override the input type.
                            gasActivity.cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                            gasActivity.cityNameEdit.setClickable(true);
                            gasActivity.cityNameEdit.setCursorVisible(true);
                            gasActivity.cityNameEdit.setFocusableInTouchMode(true);
                            // Gas uses the same '-' and ',' placeholder layout, stored in
                            // arrangedSequence. Part 0 sets the consumer-number field.
                            if (SplashScreenActivity.gasPlaceholder.trim().contains("-")) {
                                gasActivity.arrangedSequence = SplashScreenActivity.gasPlaceholder.trim().split("-");
                            } else {
                                gasActivity.arrangedSequence = new String[1];
                                gasActivity.arrangedSequence[0] = SplashScreenActivity.gasPlaceholder.trim();
                            }
                            if (gasActivity.arrangedSequence[0].trim().contains(",")) {
                                String[] split6 = gasActivity.arrangedSequence[0].trim().split(",");
                                for (int i11 = 0; i11 < split6.length; i11++) {
                                    if (i11 == 0) {
                                        gasActivity.consumerNoLabel = split6[i11];
                                    }
                                    if (i11 == 1) {
                                        gasActivity.consumerNoMin = split6[i11].replace("min:", "");
                                    }
                                    if (i11 == 2) {
                                        gasActivity.consumerNoMax = split6[i11].replace("max:", "");
                                    }
                                    if (i11 == 3) {
                                        if (split6[i11].replace("keyboardType:", "").equals("text")) {
                                            gasActivity.consumerNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (split6[i11].replace("keyboardType:", "").equals("number")) {
                                            gasActivity.consumerNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            } else {
                                // Without a comma, part 0 is used as the label untrimmed, while
                                // parts 1 and 2 are trimmed in the same case.
                                gasActivity.consumerNoLabel = gasActivity.arrangedSequence[0];
                            }
                            gasActivity.consumerNoLayout.setVisibility(View.VISIBLE);
                            gasActivity.consumerNoEdit.setHint("");
                            gasActivity.consumerNoInputLayout.setHint(gasActivity.consumerNoLabel);
                            // One part hides the city and fourth layouts, two show the city
                            // layout, three show both, and any other count leaves them as they
                            // were.
                            if (gasActivity.arrangedSequence.length == 1) {
                                gasActivity.cityNameLayout.setVisibility(View.GONE);
                                gasActivity.fourthNoLayout.setVisibility(View.GONE);
                            } else if (gasActivity.arrangedSequence.length == 2) {
                                gasActivity.cityNameLayout.setVisibility(View.VISIBLE);
                                gasActivity.fourthNoLayout.setVisibility(View.GONE);
                                if (gasActivity.arrangedSequence[1].trim().contains(",")) {
                                    String[] split7 = gasActivity.arrangedSequence[1].split(",");
                                    for (int i12 = 0; i12 < split7.length; i12++) {
                                        if (i12 == 0) {
                                            gasActivity.cityNameLabel = split7[i12];
                                        }
                                        if (i12 == 1) {
                                            gasActivity.cityNameMin = split7[i12].replace("min:", "");
                                        }
                                        if (i12 == 2) {
                                            gasActivity.cityNameMax = split7[i12].replace("max:", "");
                                        }
                                        if (i12 == 3) {
                                            if (split7[i12].replace("keyboardType:", "").equals("text")) {
                                                gasActivity.cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                            } else if (split7[i12].replace("keyboardType:", "").equals("number")) {
                                                gasActivity.cityNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                            }
                                        }
                                    }
                                } else {
                                    gasActivity.cityNameLabel = gasActivity.arrangedSequence[1].trim();
                                }
                                gasActivity.cityNameEdit.setHint("");
                                gasActivity.cityNameInputLayout.setHint(gasActivity.cityNameLabel);
                            } else if (gasActivity.arrangedSequence.length == 3) {
                                gasActivity.cityNameLayout.setVisibility(View.VISIBLE);
                                gasActivity.fourthNoLayout.setVisibility(View.VISIBLE);
                                if (gasActivity.arrangedSequence[1].trim().contains(",")) {
                                    String[] split8 = gasActivity.arrangedSequence[1].split(",");
                                    for (int i13 = 0; i13 < split8.length; i13++) {
                                        if (i13 == 0) {
                                            gasActivity.cityNameLabel = split8[i13];
                                        }
                                        if (i13 == 1) {
                                            gasActivity.cityNameMin = split8[i13].replace("min:", "");
                                        }
                                        if (i13 == 2) {
                                            gasActivity.cityNameMax = split8[i13].replace("max:", "");
                                        }
                                        if (i13 == 3) {
                                            if (split8[i13].replace("keyboardType:", "").equals("text")) {
                                                gasActivity.cityNameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                            } else if (split8[i13].replace("keyboardType:", "").equals("number")) {
                                                gasActivity.cityNameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                            }
                                        }
                                    }
                                } else {
                                    gasActivity.cityNameLabel = gasActivity.arrangedSequence[1].trim();
                                }
                                if (gasActivity.arrangedSequence[2].trim().contains(",")) {
                                    String[] split9 = gasActivity.arrangedSequence[2].split(",");
                                    for (int i14 = 0; i14 < split9.length; i14++) {
                                        if (i14 == 0) {
                                            gasActivity.fourthNoLabel = split9[i14];
                                        }
                                        if (i14 == 1) {
                                            gasActivity.fourthNoMin = split9[i14].replace("min:", "");
                                        }
                                        if (i14 == 2) {
                                            gasActivity.fourthNoMax = split9[i14].replace("max:", "");
                                        }
                                        if (i14 == 3) {
                                            if (split9[i14].replace("keyboardType:", "").equals("text")) {
                                                gasActivity.fourthNoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                                            } else if (split9[i14].replace("keyboardType:", "").equals("number")) {
                                                gasActivity.fourthNoEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                                            }
                                        }
                                    }
                                } else {
                                    gasActivity.fourthNoLabel = gasActivity.arrangedSequence[2].trim();
                                }
                                gasActivity.cityNameEdit.setHint("");
                                gasActivity.cityNameInputLayout.setHint(gasActivity.cityNameLabel);
                                gasActivity.fourthNoEdit.setHint("");
                                gasActivity.fourthNoInputLayout.setHint(gasActivity.fourthNoLabel);
                            }
                            // The button is relabelled and the sheet hidden after every field is
                            // configured.
                            gasActivity.processButton.setText("Get Bill Amount");
                            if (gasActivity.bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                                gasActivity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }
                        } else if (OperatorListAdapter.this.serviceType.equals(String.valueOf("5"))) {
                            LandlineandBroadbandBillActivity landlineActivity = (LandlineandBroadbandBillActivity) OperatorListAdapter.this.activity;
                            int i15 = groupPosition;
                            SplashScreenActivity.landlineOperatorName = OperatorListAdapter.this.categories.get(i15).operatorName;
                            SplashScreenActivity.landlineRegionName = "";
                            // The region id is "0" here, whereas the electricity and gas paths
                            // store "" for an operator without regions.
                            SplashScreenActivity.landlineRegionId = "0";
                            SplashScreenActivity.landlineOperatorId = OperatorListAdapter.this.categories.get(i15).operatorID;
                            SplashScreenActivity.landlinePlaceholder = OperatorListAdapter.this.categories.get(i15).placeholder;
                            landlineActivity.operatorInput.setText(SplashScreenActivity.landlineOperatorName);
                            landlineActivity.customerIdInput.setText("");
                            landlineActivity.cityNameInput.setText("");
                            landlineActivity.fourthNoInput.setText("");
                            landlineActivity.amountInput.setText("");
                            landlineActivity.amountLayout.setVisibility(View.GONE);
                            landlineActivity.billLayout.setVisibility(View.GONE);
                            landlineActivity.cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                            landlineActivity.cityNameInput.setClickable(true);
                            landlineActivity.cityNameInput.setCursorVisible(true);
                            landlineActivity.cityNameInput.setFocusableInTouchMode(true);
                            // The placeholder goes into placeholderParts with the same '-' and ','
                            // layout. Part 0 configures customerIdInput and its layout, part 1 the
                            // city input, and part 2 the fourth input.
                            if (SplashScreenActivity.landlinePlaceholder.trim().contains("-")) {
                                landlineActivity.placeholderParts = SplashScreenActivity.landlinePlaceholder.trim().split("-");
                            } else {
                                landlineActivity.placeholderParts = new String[1];
                                landlineActivity.placeholderParts[0] = SplashScreenActivity.landlinePlaceholder.trim();
                            }
                            if (landlineActivity.placeholderParts[0].trim().contains(",")) {
                                String[] split10 = landlineActivity.placeholderParts[0].trim().split(",");
                                for (int i16 = 0; i16 < split10.length; i16++) {
                                    if (i16 == 0) {
                                        landlineActivity.customerIdLabel = split10[i16];
                                    }
                                    if (i16 == 1) {
                                        landlineActivity.customerIdMin = split10[i16].replace("min:", "");
                                    }
                                    if (i16 == 2) {
                                        landlineActivity.customerIdMax = split10[i16].replace("max:", "");
                                    }
                                    if (i16 == 3) {
                                        if (split10[i16].replace("keyboardType:", "").equals("text")) {
                                            landlineActivity.customerIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                        } else if (split10[i16].replace("keyboardType:", "").equals("number")) {
                                            landlineActivity.customerIdInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                        }
                                    }
                                }
                            } else {
                                // As in the gas path, a part 0 without commas becomes the label
                                // untrimmed.
                                landlineActivity.customerIdLabel = landlineActivity.placeholderParts[0];
                            }
                            landlineActivity.consumerNoLayout.setVisibility(View.VISIBLE);
                            landlineActivity.customerIdInput.setHint("");
                            landlineActivity.customerIdLayout.setHint(landlineActivity.customerIdLabel);
                            // Same visibility rule by part count, using cityNameContainer for the
                            // city field.
                            if (landlineActivity.placeholderParts.length == 1) {
                                landlineActivity.cityNameContainer.setVisibility(View.GONE);
                                landlineActivity.fourthNoLayout.setVisibility(View.GONE);
                            } else if (landlineActivity.placeholderParts.length == 2) {
                                landlineActivity.cityNameContainer.setVisibility(View.VISIBLE);
                                landlineActivity.fourthNoLayout.setVisibility(View.GONE);
                                if (landlineActivity.placeholderParts[1].trim().contains(",")) {
                                    String[] split11 = landlineActivity.placeholderParts[1].split(",");
                                    for (int i17 = 0; i17 < split11.length; i17++) {
                                        if (i17 == 0) {
                                            landlineActivity.cityLabel = split11[i17];
                                        }
                                        if (i17 == 1) {
                                            landlineActivity.cityMin = split11[i17].replace("min:", "");
                                        }
                                        if (i17 == 2) {
                                            landlineActivity.cityMax = split11[i17].replace("max:", "");
                                        }
                                        if (i17 == 3) {
                                            if (split11[i17].replace("keyboardType:", "").equals("text")) {
                                                landlineActivity.cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                            } else if (split11[i17].replace("keyboardType:", "").equals("number")) {
                                                landlineActivity.cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                            }
                                        }
                                    }
                                } else {
                                    landlineActivity.cityLabel = landlineActivity.placeholderParts[1].trim();
                                }
                                landlineActivity.cityNameInput.setHint("");
                                landlineActivity.cityNameInputLayout.setHint(landlineActivity.cityLabel);
                            } else if (landlineActivity.placeholderParts.length == 3) {
                                landlineActivity.cityNameContainer.setVisibility(View.VISIBLE);
                                landlineActivity.fourthNoLayout.setVisibility(View.VISIBLE);
                                if (landlineActivity.placeholderParts[1].trim().contains(",")) {
                                    String[] split12 = landlineActivity.placeholderParts[1].split(",");
                                    for (int i18 = 0; i18 < split12.length; i18++) {
                                        if (i18 == 0) {
                                            landlineActivity.cityLabel = split12[i18];
                                        }
                                        if (i18 == 1) {
                                            landlineActivity.cityMin = split12[i18].replace("min:", "");
                                        }
                                        if (i18 == 2) {
                                            landlineActivity.cityMax = split12[i18].replace("max:", "");
                                        }
                                        if (i18 == 3) {
                                            if (split12[i18].replace("keyboardType:", "").equals("text")) {
                                                landlineActivity.cityNameInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                            } else if (split12[i18].replace("keyboardType:", "").equals("number")) {
                                                landlineActivity.cityNameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                            }
                                        }
                                    }
                                } else {
                                    landlineActivity.cityLabel = landlineActivity.placeholderParts[1].trim();
                                }
                                if (landlineActivity.placeholderParts[2].trim().contains(",")) {
                                    String[] split13 = landlineActivity.placeholderParts[2].split(",");
                                    for (int i19 = 0; i19 < split13.length; i19++) {
                                        if (i19 == 0) {
                                            landlineActivity.fourthNoLabel = split13[i19];
                                        }
                                        if (i19 == 1) {
                                            landlineActivity.fourthNoMin = split13[i19].replace("min:", "");
                                        }
                                        if (i19 == 2) {
                                            landlineActivity.fourthNoMax = split13[i19].replace("max:", "");
                                        }
                                        if (i19 == 3) {
                                            if (split13[i19].replace("keyboardType:", "").equals("text")) {
                                                landlineActivity.fourthNoInput.setInputType(InputType.TYPE_CLASS_TEXT);
                                            } else if (split13[i19].replace("keyboardType:", "").equals("number")) {
                                                landlineActivity.fourthNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
                                            }
                                        }
                                    }
                                } else {
                                    landlineActivity.fourthNoLabel = landlineActivity.placeholderParts[2].trim();
                                }
                                landlineActivity.cityNameInput.setHint("");
                                landlineActivity.cityNameInputLayout.setHint(landlineActivity.cityLabel);
                                landlineActivity.fourthNoInput.setHint("");
                                landlineActivity.fourthNoInputLayout.setHint(landlineActivity.fourthNoLabel);
                            }
                            // The button is relabelled and the sheet hidden last, matching the
                            // electricity and gas paths.
                            landlineActivity.processButton.setText("Get Bill Amount");
                            if (landlineActivity.bottomSheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
                                landlineActivity.bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                            }
                        } else if (OperatorListAdapter.this.serviceType.equals(String.valueOf("7"))) {
                            ((InsuranceActivity) OperatorListAdapter.this.activity).selectOperator(groupPosition, OperatorListAdapter.this.categories);
                        } else if (OperatorListAdapter.this.serviceType.equals(String.valueOf("42"))) {
                            ((WaterBillActivity) OperatorListAdapter.this.activity).selectOperator(groupPosition, OperatorListAdapter.this.categories);
                        }
                        // The same one-shot BrowsePlan launch as on the region pick. Both outcomes
                        // return, so a no-region selection ends here.
                        if (MainActivity.selectedCategoryName.equals("BrowsePlan")) {
                            MainActivity.selectedCategoryName = "";
                            Intent intent2 = new Intent(OperatorListAdapter.this.activity, BrowsePlanActivity.class);
                            intent2.putExtra(AppConstants.CATEGORY_ID_KEY, OperatorListAdapter.this.serviceType);
                            OperatorListAdapter.this.activity.startActivityForResult(intent2, 11);
                            return;
                        }
                        return;
                    }
                    // Reached only when isShowNotify is "1". The operator is neither toggled nor
                    // selected. An OperatorLoader is constructed with the activity and a
                    // RequestModel that carries only OPERATOR_ID, and no reference to the loader
                    // is kept.
                    RequestModel requestModel = new RequestModel();
                    requestModel.OPERATOR_ID = ((CategoryModel) OperatorListAdapter.this.categories.get(groupPosition)).operatorID;
                    new OperatorLoader(OperatorListAdapter.this.activity, requestModel);
                } catch (Exception e3) {
                    // Any exception from the whole handler is printed and dropped, including a
                    // ClassCastException when the activity does not match serviceType. A tap can
                    // therefore stop part-way with some fields already changed.
                    e3.printStackTrace();
                }
            }
        });
        // The row is returned whether or not the binding in the try finished.
        return view;
    }
}
