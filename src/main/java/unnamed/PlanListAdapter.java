package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.BrowsePlanActivity;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsEvenFragment;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsOddFragment;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsThirdFragment;
import recharge.billpayment.rmcl.model.CategoryModel;

/**
 * The plans of one plan type in a BrowsePlanActivity tab. A tapped plan goes back to the screen
 * that opened BrowsePlanActivity (request code 11) with the extras "from" (the tab tag),
 * "position", "planId" (the plan type, the key of BrowsePlanActivity.categoryCache) and
 * "planValue". Binding the last row asks the tab for the next page while the list holds fewer
 * plans than the server's total.
 */
public final class PlanListAdapter extends RecyclerView.Adapter {
    Activity activity;
    private LayoutInflater inflater;
    ArrayList<CategoryModel> planList;
    /** "Odd", "Even" or "Third": the tab fragment class that shows this list. */
    final String tabTag;
    final String planTypeId, categoryId;
    /** The highest page asked for, so a row bound again does not ask for the same page twice. */
    private int requestedPage;

    public PlanListAdapter(Activity activity, ArrayList<CategoryModel> planList, String tabTag, String planTypeId, String categoryId) {
        this.activity = activity;
        inflater = LayoutInflater.from(this.activity);
        this.planList = planList;
        this.tabTag = tabTag;
        this.planTypeId = planTypeId;
        this.categoryId = categoryId;
    }

    @Override
    public int getItemCount() {
        return planList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_plan, parent, false);
        return new PlanViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final PlanViewHolder mViewHolder = (PlanViewHolder) holder;
        final CategoryModel plan = planList.get(position);
        mViewHolder.amount.setText(AppConstants2.currencySymbol + " " + textOf(plan.PlanValue));
        mViewHolder.talkTime.setText(textOf(plan.talkTime));
        mViewHolder.validity.setText(textOf(plan.planValidity));
        mViewHolder.description.setText(textOf(plan.planDescription));
        mViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("from", tabTag);
                intent.putExtra("position", position);
                intent.putExtra("planId", planTypeId);
                intent.putExtra("planValue", plan.PlanValue);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            }
        });

        if (position == planList.size() - 1) {
            requestNextPage();
        }
    }

    /**
     * Asks the tab for the page after the one BrowsePlanActivity last stored for this plan type,
     * while the total it stored is above the rows held.
     */
    private void requestNextPage() {
        Integer totalItems = BrowsePlanActivity.planIndexMap.get(planTypeId);
        Integer currentPage = BrowsePlanActivity.planTabCounts.get(planTypeId);
        if (totalItems == null || currentPage == null || planList.size() >= totalItems || currentPage + 1 <= requestedPage) {
            return;
        }
        requestedPage = currentPage + 1;
        switch (tabTag) {
            case "Odd":
                PlanTabsOddFragment.requestPlans(activity, planTypeId, requestedPage, categoryId);
                break;
            case "Even":
                PlanTabsEvenFragment.requestPlans(activity, planTypeId, requestedPage, categoryId);
                break;
            case "Third":
                PlanTabsThirdFragment.requestPlans(activity, planTypeId, requestedPage, categoryId);
                break;
        }
    }

    private static String textOf(String value) {
        return value == null ? "" : value;
    }

    final class PlanViewHolder extends RecyclerView.ViewHolder {
        private final TextView amount, talkTime, validity, description;

        public PlanViewHolder(View view) {
            super(view);
            amount = view.findViewById(R.id.txtPlanValue);
            talkTime = view.findViewById(R.id.txtTalktime);
            validity = view.findViewById(R.id.txtValidity);
            description = view.findViewById(R.id.txtPlanDesc);
        }
    }
}
