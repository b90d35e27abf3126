/*
 * Backs an ExpandableListView with the region list given at construction. getGroupView inflates a
 * row or reuses one, shows the region name and binds a click that goes to selectRegion.
 * selectRegion writes shared static state in SplashScreenActivity, updates the field on the
 * hosting activity and hides that activity's bottom sheet. The activity passed in must be the
 * class that matches categoryId, because selectRegion casts it to that class.
 */
package unnamed;

import android.app.Activity;
import android.support.design.widget.BottomSheetBehavior;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.ElectricityBillActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.GasBillActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.LandlineandBroadbandBillActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.WaterBillActivity;
import recharge.billpayment.rmcl.model.OperatorReginModel;

/**
 * Region picker shown in a bill screen's operator sheet when its region field is tapped. Each
 * region is one group row with no children. A tap puts the region name into the screen's region
 * field, keeps its name and id in that service's SplashScreenActivity statics and hides the
 * sheet. The categoryId names the screen: "3" electricity, "4" gas, "5" landline and broadband
 * (the screen requests both with "5"), "42" water.
 */
public final class OperatorRegionAdapter extends BaseExpandableListAdapter {
    /**
     * Cast in selectRegion to the bill activity that categoryId names; if the class does not
     * match, the tap throws ClassCastException.
     */
    private final Activity activity;
    /**
     * Group positions index straight into this list, so any change to it must be followed by
     * notifyDataSetChanged before the next draw.
     */
    private final ArrayList<OperatorReginModel> regions;
    private final String categoryId;

    public OperatorRegionAdapter(Activity activity, ArrayList<OperatorReginModel> regions, String categoryId) {
        this.activity = activity;
        this.regions = regions;
        this.categoryId = categoryId;
    }

    @Override
    public int getGroupCount() {
        return regions.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With zero children, no group has child rows for ExpandableListView to request, so each
        // region behaves as a plain row.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return regions.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The position serves as the id; because hasStableIds is false, the list does not rely on
        // ids across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        // A recycled row is reused as it is; the text and click listener are set again on every
        // call, so the reused row shows and acts on its new region.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.row_select_operator_item_layout, parent, false);
        }
        ((TextView) view.findViewById(R.id.item)).setText(regions.get(groupPosition).regionName);
        // A new listener is set on each bind and captures this groupPosition, so a recycled row
        // never picks the region it showed before.
        view.findViewById(R.id.layoutOperatorItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.disableViewTemporarily(activity, v);
                selectRegion(regions.get(groupPosition));
            }
        });
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        return view;
    }

    /**
     * The statics are set before the field text, so the field watchers that compare the text with
     * the stored region name see the new one.
     */
    private void selectRegion(OperatorReginModel region) {
        BottomSheetBehavior<View> sheet;
        // A switch on a String calls equals, so categoryId must not be null here; an unknown id
        // returns without changing anything.
        switch (categoryId) {
            case "3":
                ElectricityBillActivity electricityBillActivity = (ElectricityBillActivity) activity;
                SplashScreenActivity.electricityRegionName = region.regionName;
                SplashScreenActivity.electricityRegionId = region.regionID;
                electricityBillActivity.cityNameField.setText(region.regionName);
                sheet = electricityBillActivity.bottomSheet;
                break;
            case "4":
                GasBillActivity gasBillActivity = (GasBillActivity) activity;
                SplashScreenActivity.gasRegionName = region.regionName;
                SplashScreenActivity.gasRegionId = region.regionID;
                gasBillActivity.cityNameEdit.setText(region.regionName);
                sheet = gasBillActivity.bottomSheet;
                break;
            // Landline and broadband share this case, which writes the landline statics and the
            // fourthNoInput field.
            case "5":
                LandlineandBroadbandBillActivity landlineActivity = (LandlineandBroadbandBillActivity) activity;
                SplashScreenActivity.landlineRegionName = region.regionName;
                SplashScreenActivity.landlineRegionId = region.regionID;
                landlineActivity.fourthNoInput.setText(region.regionName);
                sheet = landlineActivity.bottomSheet;
                break;
            case "42":
                WaterBillActivity waterBillActivity = (WaterBillActivity) activity;
                SplashScreenActivity.waterRegionName = region.regionName;
                SplashScreenActivity.waterRegionId = region.regionID;
                waterBillActivity.cityNameInput.setText(region.regionName);
                sheet = waterBillActivity.sheetBehavior;
                break;
            default:
                return;
        }
        // A sheet is moved to STATE_HIDDEN only when it is not already hidden.
        if (sheet.getState() != BottomSheetBehavior.STATE_HIDDEN) {
            sheet.setState(BottomSheetBehavior.STATE_HIDDEN);
        }
    }
}
