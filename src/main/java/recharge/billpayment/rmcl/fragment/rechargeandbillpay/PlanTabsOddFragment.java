/*
 * Shows one tab's paged list of plans, holding its views, adapter and list in static fields that
 * static methods read and write. requestPlans turns a plan id, page index and category id into a
 * RequestModel and passes it to a PlanListLoader tagged "Odd". handlePlansResponse caches each
 * configCode08 response by plan type. It updates the BrowsePlanActivity paging maps and the list
 * only while a view is held and the tab at tabPosition matches the response. onCreateView fills
 * tabPosition and the view fields, and onDestroyView clears them when they still belong to the
 * view being destroyed.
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
 * All state is static and shared by every instance; the most recent onCreateView decides which
 * views handlePlansResponse draws into.
 */
public class PlanTabsOddFragment extends Fragment {
    /**
     * Null outside the span between onCreateView and onDestroyView of its owning instance; every
     * UI change in handlePlansResponse is guarded by a check on it.
     */
    @SuppressLint("StaticFieldLeak")
    public static RecyclerView recyclerView;
    @SuppressLint("StaticFieldLeak")
    public static ProgressBar progressBar;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout dataNotFoundLayout;
    @SuppressLint("StaticFieldLeak")
    public static TextView messageText;
    /**
     * Set by each full bind in handlePlansResponse and cleared in onDestroyView; the page-append
     * path calls it directly, so it must have been set by a first-page or loaderType "1" bind on
     * the current view.
     */
    @SuppressLint("StaticFieldLeak")

    public static PlanListAdapter planAdapter;
    public static LinearLayoutManager layoutManager;
    public static int totalItems;
    public static int lastIndex = -1;
    public static ArrayList<CategoryModel> planList;
    /**
     * A boxed Integer that stays null until onCreateView; it is unboxed only after a recyclerView
     * null check, and onCreateView sets it before recyclerView.
     */
    public static Integer tabPosition;
    public PlanTabsOddFragment()
    {
        // Required empty public constructor
    }

    /**
     * The position and string travel in the arguments Bundle, which the framework hands back after
     * re-creating the fragment through the empty constructor; onCreateView reads only the
     * position.
     */
    public static PlanTabsOddFragment newInstance(int position, String string)
    {
        PlanTabsOddFragment fragment = new PlanTabsOddFragment();
        Bundle bundle = new Bundle();
        bundle.putString(AppConstants.CATEGORY_ID_KEY, string);
        bundle.putInt(AppConstants.POSITION_KEY, position);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Empty and without a super call, so this fragment saves no instance state.
     */
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
    }
    /**
     * categoryId both chooses the operator and region and is sent as CATEGORY_ID; planId goes to
     * PLAN_ID and to the loader. index 2 becomes PAGE_NO "2".
     */
    public static void requestPlans(Activity activity, String planId, int index, String categoryId)
    {
        RequestModel requestModel = new RequestModel();
        requestModel.HEADER = AppUtils.getToken(activity);
        // Three category ids fill OPERATOR_ID and REGION_ID: "1" from the mobile fields, "6" from
        // the datacard fields and "2" from the dth fields; other ids leave them as the new
        // RequestModel holds them.
        if(categoryId.equals(String.valueOf("1")))
        {
            requestModel.OPERATOR_ID = SplashScreenActivity.mobileOperatorId;
            requestModel.REGION_ID = SplashScreenActivity.mobileRegionId;
        }
        else if(categoryId.equals(String.valueOf("6")))
        {
            requestModel.OPERATOR_ID = SplashScreenActivity.datacardOperatorId;
            requestModel.REGION_ID = SplashScreenActivity.datacardRegionId;
        }
        else if(categoryId.equals(String.valueOf("2")))
        {
            requestModel.OPERATOR_ID = SplashScreenActivity.dthOperatorId;
            requestModel.REGION_ID = SplashScreenActivity.dthRegionId;
        }
        requestModel.CATEGORY_ID = categoryId;
        requestModel.PLAN_ID = planId;
        requestModel.PAGE_NO = String.valueOf(index);
        // The loader gets the "Odd" tag, which handlePlansResponse writes into planStrings for the
        // plan type it handles.
        new PlanListLoader(activity, requestModel, "Odd", planId);
    }

    /**
     * The names are swapped against the other two fragments, but positions line up: the fourth
     * argument, here categoryId, keys every BrowsePlanActivity map and is matched against the
     * shown tab, and planTypeId is the third argument passed to PlanListAdapter. configCode07 may
     * show the message, configCode08 updates the list, and other statuses do nothing.
     */
    public static void handlePlansResponse(Activity activity, ResponseModel responseModel, String planTypeId, String categoryId, String planTitle, String loaderType)
    {
        // For a configCode07 status on the shown tab, the message is shown only when the stored page
        // is 1. On a later page the current list is left on screen.
        if(responseModel.status.equals(AppConstants2.configCode07))
        {
            // planTabCounts is only read here, so the page compared with 1 is the one the last
            // successful response stored.
            if(recyclerView != null && BrowsePlanActivity.categories.get(tabPosition).planTypeId.equals(categoryId)
                    && BrowsePlanActivity.planTabCounts.get(categoryId) == 1)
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
            // Cached before any view check, so the response is kept for its plan type even when
            // the tab is not on screen.
            BrowsePlanActivity.responseCache.put(categoryId, responseModel);

            if(recyclerView != null && BrowsePlanActivity.categories.get(tabPosition).planTypeId.equals(categoryId))
            {
                totalItems = responseModel.total_items;
                int currentPage = responseModel.currentpage;

                // Written before the branches read it back, so the page tests below use this
                // response's currentpage; currentpage 4, for instance, routes to the later-page
                // paths.
                BrowsePlanActivity.planTabCounts.put(categoryId, currentPage);
                BrowsePlanActivity.planIndexMap.put(categoryId, responseModel.total_items);
                BrowsePlanActivity.planStrings.put(categoryId, "Odd");

                if(loaderType.equals("1"))
                {
                    // First page: a non-empty data list replaces the cached list and gets a new
                    // adapter; null or empty data shows the response message and leaves the cache
                    // as it was.
                    if(BrowsePlanActivity.planTabCounts.get(categoryId) == 1)
                    {
                        if(responseModel.data != null)
                        {
                            if(responseModel.data.size() > 0)
                            {
                                BrowsePlanActivity.categoryCache.put(categoryId, responseModel.data);
                                planList = BrowsePlanActivity.categoryCache.get(categoryId);
                                progressBar.setVisibility(View.GONE);
                                messageText.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                layoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManager);
                                // Runs on each bind, after the one onCreateView already added.
                                recyclerView.addItemDecoration(new DividerDecoration(activity.getResources()));
                                planAdapter = new PlanListAdapter(activity, planList, planTypeId, categoryId, planTitle);
                                recyclerView.setAdapter(planAdapter);
                                // This later manager is the one the RecyclerView keeps; the
                                // layoutManager field holds the earlier one.
                                LinearLayoutManager horizontalLayoutManagaer
                                        = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(horizontalLayoutManagaer);

                            } else
                            {
                                dataNotFoundLayout.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                messageText.setVisibility(View.VISIBLE);
                                messageText.setText(responseModel.message);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else
                        {
                            dataNotFoundLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            messageText.setVisibility(View.VISIBLE);
                            messageText.setText(responseModel.message);
                            recyclerView.setVisibility(View.GONE);
                        }
                    } else
                    {
                        // loaderType "1" past page 1 ignores the response's data and redraws from
                        // categoryCache, so the screen keeps showing only the items cached so far.
                        planList = BrowsePlanActivity.categoryCache.get(categoryId);
                        progressBar.setVisibility(View.GONE);
                        messageText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        layoutManager = new LinearLayoutManager(activity);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.addItemDecoration(new DividerDecoration(activity.getResources()));
                        planAdapter = new PlanListAdapter(activity, planList, planTypeId, categoryId, planTitle);
                        recyclerView.setAdapter(planAdapter);
                        LinearLayoutManager horizontalLayoutManagaer
                                = new LinearLayoutManager(activity);
                        recyclerView.setLayoutManager(horizontalLayoutManagaer);

                    }
                } else if(loaderType.equals("0"))
                {
                    // Same first-page handling as the loaderType "1" branch.
                    if(BrowsePlanActivity.planTabCounts.get(categoryId) == 1)
                    {
                        if(responseModel.data != null)
                        {
                            if(responseModel.data.size() > 0)
                            {
                                BrowsePlanActivity.categoryCache.put(categoryId, responseModel.data);
                                planList = BrowsePlanActivity.categoryCache.get(categoryId);
                                progressBar.setVisibility(View.GONE);
                                messageText.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                layoutManager = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(layoutManager);
                                recyclerView.addItemDecoration(new DividerDecoration(activity.getResources()));
                                planAdapter = new PlanListAdapter(activity, planList, planTypeId, categoryId, planTitle);
                                recyclerView.setAdapter(planAdapter);
                                LinearLayoutManager horizontalLayoutManagaer
                                        = new LinearLayoutManager(activity);
                                recyclerView.setLayoutManager(horizontalLayoutManagaer);

                            } else
                            {
                                dataNotFoundLayout.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.GONE);
                                messageText.setVisibility(View.VISIBLE);
                                messageText.setText(responseModel.message);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else
                        {
                            dataNotFoundLayout.setVisibility(View.VISIBLE);
                            progressBar.setVisibility(View.GONE);
                            messageText.setVisibility(View.VISIBLE);
                            messageText.setText(responseModel.message);
                            recyclerView.setVisibility(View.GONE);

                        }
                    } else
                    {
                        // Append the next page to the cached list
                        if(responseModel.data != null)
                        {
                            if(responseModel.data.size() > 0)
                            {
                                // Grows the cached list in place and redraws through the existing
                                // adapter; 20 cached plans plus a 10-item page give 30. This path
                                // relies on a first-page bind on the current view, and an empty or
                                // null page leaves the list untouched.
                                BrowsePlanActivity.categoryCache.get(categoryId).addAll(responseModel.data);
                                planList = BrowsePlanActivity.categoryCache.get(categoryId);
                                planAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                }
            }
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_plan_tabs_odd, container, false);
        // Read before recyclerView is assigned, which keeps the unboxing of tabPosition in
        // handlePlansResponse from meeting null.
        tabPosition = getArguments().getInt(AppConstants.POSITION_KEY);
        // This resets only planList. planAdapter and layoutManager are cleared when the view that
        // set them is destroyed; the BrowsePlanActivity caches keep their values.
        planList = new ArrayList<>();

        progressBar = v.findViewById(R.id.prbar);
        recyclerView = v.findViewById(R.id.rcOddplans);
        recyclerView.setNestedScrollingEnabled(false);
        dataNotFoundLayout = v.findViewById(R.id.layoutDataNotFound);
        messageText = v.findViewById(R.id.txtMessage);


        // Begins with the progress bar showing inside the visible panel, while the message and
        // list stay hidden until a response arrives.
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
        // Another instance may have replaced the static references after this view was built;
        // matching against the RecyclerView found in this fragment's own view keeps the clearing
        // to references this view set.
        if(getView() != null && recyclerView != null && recyclerView == getView().findViewById(R.id.rcOddplans))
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
