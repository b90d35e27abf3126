/*
 * Shows one tab's paged list of plans, keeping its views, adapter and list in static fields so
 * that static methods can reach whichever instance last built its view. requestPlans fills a
 * RequestModel with the token, an operator and region picked by plan type, and the page number,
 * then hands it to a PlanListLoader tagged "Even". handlePlansResponse changes the screen only
 * while a view is held and the tab at tabPosition has the response's plan type. In that case it
 * records paging data in the BrowsePlanActivity maps and then binds a new adapter, appends a page
 * or shows the message panel. onCreateView must run first, since it sets tabPosition and the view
 * fields; onDestroyView clears them.
 */
package recharge.billpayment.rmcl.fragment.rechargeandbillpay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.BrowsePlanActivity;
import recharge.billpayment.rmcl.model.CategoryModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;

import unnamed.PlanListAdapter;
import unnamed.PlanListLoader;
import unnamed.AppConstants;
import unnamed.AppConstants2;
import unnamed.DividerDecoration;
import unnamed.AppUtils;

/**
 * Every field is static, so all instances share one set of views, one adapter and one list; each
 * onCreateView call overwrites the references an earlier instance left.
 */
public class PlanTabsEvenFragment extends Fragment
{
    /**
     * Non-null only from onCreateView until onDestroyView of the instance that set it;
     * handlePlansResponse reads null as "no view to update" and skips every UI change.
     */
    @SuppressLint("StaticFieldLeak")
    public static RecyclerView recyclerView;
    @SuppressLint("StaticFieldLeak")
    public static ProgressBar progressBar;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout dataNotFoundLayout;
    @SuppressLint("StaticFieldLeak")
    public static TextView messageText;
    private static PlanListAdapter planAdapter;
    private static LinearLayoutManager layoutManager;
    /**
     * Copied from total_items of each configCode08 response for the shown tab; the same number is
     * also kept per plan type in BrowsePlanActivity.planIndexMap.
     */
    public static int totalItems;
    public static int pageIndex;
    /**
     * Emptied by onCreateView, then pointed at the categoryCache entry for the shown plan type on
     * each bind.
     */
    public static ArrayList<CategoryModel> planList;
    /**
     * Index into BrowsePlanActivity.categories, read from the arguments in onCreateView; comparing
     * that entry's planTypeId with the response keeps a reply meant for another tab off these
     * views.
     */
    public static int tabPosition;
    public PlanTabsEvenFragment()
    {
        // Required empty public constructor
    }
    /**
     * The values go into the arguments Bundle because the framework re-creates fragments through
     * the empty constructor; onCreateView reads back the position only.
     */
    public static PlanTabsEvenFragment newInstance(int position, String categoryId)
    {
        PlanTabsEvenFragment fragment = new PlanTabsEvenFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.CATEGORY_ID_KEY, categoryId);
        bundle.putInt(AppConstants.POSITION_KEY, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * super is not called, so nothing at all is written to outState, including the base Fragment's
     * own state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
    }

    /**
     * Builds the request for one page and touches no view, so it can run before onCreateView;
     * index becomes PAGE_NO as text, so index 3 sends "3".
     */
    public static void requestPlans(Activity activity, String categoryId, int index, String planType)
    {
        RequestModel requestModel = new RequestModel();
        requestModel.HEADER = AppUtils.getToken(activity);
        // Only plan types "1", "6" and "2" set OPERATOR_ID and REGION_ID, taken from the
        // SplashScreenActivity mobile, datacard and dth fields in that order. Any other value
        // leaves both fields as new RequestModel() left them.
        if(planType.equals(String.valueOf("1")))
        {
            requestModel.OPERATOR_ID = SplashScreenActivity.mobileOperatorId;
            requestModel.REGION_ID = SplashScreenActivity.mobileRegionId;
        }
        else if(planType.equals(String.valueOf("6")))
        {
            requestModel.OPERATOR_ID = SplashScreenActivity.datacardOperatorId;
            requestModel.REGION_ID = SplashScreenActivity.datacardRegionId;
        }
        else if(planType.equals(String.valueOf("2")))
        {
            requestModel.OPERATOR_ID = SplashScreenActivity.dthOperatorId;
            requestModel.REGION_ID = SplashScreenActivity.dthRegionId;
        }
        // The names cross over here: planType is sent as CATEGORY_ID and categoryId as PLAN_ID,
        // and categoryId is also what the loader receives.
        requestModel.CATEGORY_ID = planType;
        requestModel.PLAN_ID = categoryId;
        requestModel.PAGE_NO = String.valueOf(index);
        // "Even" is the same tag handlePlansResponse later stores in planStrings for this plan
        // type.
        new PlanListLoader(activity, requestModel, "Even", categoryId);
    }

    /**
     * Acts on configCode07 and configCode08 and ignores any other status. The fourth argument,
     * planTypeId, keys every BrowsePlanActivity map. loaderType "1" and "0" differ only after page
     * 1: "1" rebinds the cached list, while "0" appends the new page.
     */
    public static void handlePlansResponse(Activity activity, ResponseModel responseModel, String categoryId, String planTypeId, String planTitle, String loaderType)
    {
        // For a configCode07 status on the shown tab, the message is shown only when the tab's
        // stored page is 1. On a later page the list already on screen stays as it is.
        if(responseModel.status.equals(AppConstants2.configCode07))
        {
            // This branch never updates planTabCounts, so the page tested is the one stored by the
            // last configCode08 response; the && chain stops at a null recyclerView before
            // tabPosition is used.
            if(recyclerView != null && BrowsePlanActivity.categories.get(tabPosition).planTypeId.equals(planTypeId)
                    && BrowsePlanActivity.planTabCounts.get(planTypeId) == 1)
            {
                dataNotFoundLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                messageText.setVisibility(View.VISIBLE);
                messageText.setText(responseModel.message);
                recyclerView.setVisibility(View.GONE);
            }
        }
        else if(responseModel.status.equals(AppConstants2.configCode08))
        {
            // Stored before the view check, so a configCode08 response is cached by plan type even
            // when its tab is not shown or its view is gone.
            BrowsePlanActivity.responseCache.put(planTypeId, responseModel);

            if(recyclerView != null && BrowsePlanActivity.categories.get(tabPosition).planTypeId.equals(planTypeId))
            {
                totalItems = responseModel.total_items;
                int currentPage = responseModel.currentpage;

                // The page is stored before the checks below, so they test this response's
                // currentpage: with loaderType "1" or "0", currentpage 1 takes the first-page
                // path.
                BrowsePlanActivity.planTabCounts.put(planTypeId, currentPage);
                BrowsePlanActivity.planIndexMap.put(planTypeId, responseModel.total_items);
                BrowsePlanActivity.planStrings.put(planTypeId, "Even");

                if(loaderType.equals("1"))
                {
                    if(BrowsePlanActivity.planTabCounts.get(planTypeId) == 1)
                    {
                        // A null or empty data list on page 1 shows the response message instead,
                        // and the cache entry is left as it was.
                        if(responseModel.data != null)
                        {
                            if(responseModel.data.size() > 0)
                            {
                                // Page 1 replaces the cache entry outright, so reloading page 1
                                // does not pile onto items from an earlier load.
                                BrowsePlanActivity.categoryCache.put(planTypeId, responseModel.data);
                                planList = BrowsePlanActivity.categoryCache.get(planTypeId);
                                progressBar.setVisibility(View.GONE);
                                messageText.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                layoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.addItemDecoration(new DividerDecoration(activity.getResources()));
                                planAdapter = new PlanListAdapter(activity, planList, categoryId, planTypeId, planTitle);
                                recyclerView.setAdapter(planAdapter);
                                // The RecyclerView keeps this later manager; the static
                                // layoutManager field still refers to the one set above.
                                LinearLayoutManager horizontalLayoutManagaer
                                        = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(horizontalLayoutManagaer);
                            }
                            else
                            {
                                dataNotFoundLayout.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                messageText.setVisibility(View.VISIBLE);
                                messageText.setText(responseModel.message);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            dataNotFoundLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            messageText.setVisibility(View.VISIBLE);
                            messageText.setText(responseModel.message);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        // On a later page with loaderType "1", the response's data is not used;
                        // the list is rebuilt from what categoryCache holds. With 12 plans cached
                        // from page 1, a page-2 response still shows those 12.
                        planList = BrowsePlanActivity.categoryCache.get(planTypeId);
                        progressBar.setVisibility(View.GONE);
                        messageText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        recyclerView.addItemDecoration(new DividerDecoration(activity.getResources()));
                        layoutManager = new LinearLayoutManager(activity);
                        recyclerView.setLayoutManager(layoutManager);
                        planAdapter = new PlanListAdapter(activity, planList, categoryId, planTypeId, planTitle);
                        recyclerView.setAdapter(planAdapter);
                        LinearLayoutManager horizontalLayoutManagaer
                                = new LinearLayoutManager(activity);
                        recyclerView.setLayoutManager(horizontalLayoutManagaer);
                    }
                }
                else if(loaderType.equals("0"))
                {
                    if(BrowsePlanActivity.planTabCounts.get(planTypeId) == 1)
                    {
                        if(responseModel.data != null)
                        {
                            if(responseModel.data.size() > 0)
                            {
                                BrowsePlanActivity.categoryCache.put(planTypeId, responseModel.data);
                                planList = BrowsePlanActivity.categoryCache.get(planTypeId);
                                progressBar.setVisibility(View.GONE);
                                messageText.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                recyclerView.addItemDecoration(new DividerDecoration(activity.getResources()));
                                layoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManager);
                                planAdapter = new PlanListAdapter(activity, planList, categoryId, planTypeId, planTitle);
                                recyclerView.setAdapter(planAdapter);
                                LinearLayoutManager horizontalLayoutManagaer
                                        = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(horizontalLayoutManagaer);
                            }
                            else
                            {
                                dataNotFoundLayout.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                messageText.setVisibility(View.VISIBLE);
                                messageText.setText(responseModel.message);
                                recyclerView.setVisibility(View.GONE);
                            }
                        }
                        else
                        {
                            dataNotFoundLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            messageText.setVisibility(View.VISIBLE);
                            messageText.setText(responseModel.message);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                    else
                    {
                        // Append the next page to the cached list
                        if(responseModel.data != null)
                        {
                            if(responseModel.data.size() > 0)
                            {

                                // Needs an earlier page-1 bind on the current view, which set the
                                // cache entry and planAdapter. With 12 plans cached, a 12-item
                                // page 2 grows the cached list to 24 and the same adapter is told
                                // to redraw. A null or empty page changes nothing on screen,
                                // though the maps above were already updated.
                                BrowsePlanActivity.categoryCache.get(planTypeId).addAll(responseModel.data);
                                planList = BrowsePlanActivity.categoryCache.get(planTypeId);
                                planAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_plan_tabs_even, container, false);
        // Set before recyclerView, so by the time handlePlansResponse finds a non-null
        // recyclerView, tabPosition already matches this view.
        tabPosition = getArguments().getInt(AppConstants.POSITION_KEY);
        // This resets only planList. planAdapter and layoutManager are cleared when the view that
        // set them is destroyed; the BrowsePlanActivity caches keep their values.
        planList = new ArrayList<>();
        progressBar = v.findViewById(R.id.prbar);
        recyclerView = v.findViewById(R.id.rcplans);
        recyclerView.setNestedScrollingEnabled(false);
        dataNotFoundLayout = v.findViewById(R.id.layoutDataNotFound);
        messageText = v.findViewById(R.id.txtMessage);
        // Starts in the loading state: the panel is visible with its progress bar, the message is
        // hidden and the list is hidden, until handlePlansResponse switches them.
        dataNotFoundLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        recyclerView.addItemDecoration(new DividerDecoration(getActivity().getResources()));
        return v;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The static fields may already belong to an instance that built its view later; clearing
        // them only when they hold the RecyclerView of this fragment's own view leaves that newer
        // instance's references in place.
        if(getView() != null && recyclerView != null && recyclerView == getView().findViewById(R.id.rcplans))
        {
            recyclerView = null;
            progressBar = null;
            dataNotFoundLayout = null;
            messageText = null;
            planAdapter = null;
            layoutManager = null;
        }
    }
}
