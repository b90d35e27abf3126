/*
 * Requests the operator list for one recharge or bill category and hands the decoded reply to the
 * screen that asked for it. The constructor builds the request JSON and enqueues the call at once.
 * The JSON holds the saved token, the logged-in user id, the category id, the constant
 * encodedValue31 and a random code. The callback passes any non-null reply string to
 * receiveOperatorList. That method decodes and parses the reply, then branches on its status and
 * on request.CATEGORY_ID, casting the stored activity to the screen class for that category.
 * Creating an instance is the only way to start a request.
 */
package unnamed;

import android.support.design.widget.BottomSheetBehavior;
import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.activity.rechargeandbillpay.DTHRechargeActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.DatacardActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.ElectricityBillActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.GasBillActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.InsuranceActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.LandlineandBroadbandBillActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.MobileRechargeActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.WaterBillActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class CategoryDataLoader
{
    /**
     * Static, so each new loader replaces the call held by the one before it; onFailure checks
     * isCanceled on the failed call it is given.
     */
    public static ApiCall<ApiResponseModel> call;
    /**
     * The screen that started the request; receiveOperatorList casts it to the class for
     * request.CATEGORY_ID, so it must be that class or the cast throws.
     */
    Activity activity;
    /**
     * Kept as a field but only read while the constructor builds the call.
     */
    private JSONObject params;
    RequestModel request;

    public CategoryDataLoader(Activity activity_ctx, RequestModel requestModel)
    {
        activity = activity_ctx;
        request = requestModel;

        try
        {
            params = new JSONObject();
            params.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            params.put(AppConstants2.encodedValue113, AppUtils.getLoginData(activity).user_info.userId);
            params.put(AppConstants2.encodedValue88, request.CATEGORY_ID);
            // encodedValue31 is also the prefix of the cache key written on success, which ties
            // the saved reply to this kind of request.
            params.put(AppConstants2.encodedValue92, AppConstants2.encodedValue31);
            params.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());

            // The request JSON goes through AppUtils.decryptPrimary before it reaches getResponse,
            // and the call is stored in the static field before it is enqueued.
            call = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(AppUtils.decryptPrimary(params.toString()));
            call.enqueue(new ApiCallback<ApiResponseModel>()
            {
                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response) 
                {
                    // A reply with no body or no inner response string is treated like a slow
                    // service, so receiveOperatorList never receives null.
                    if((response.body == null) || (response.body.response == null))
                    {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                    else
                    {
                        receiveOperatorList(response.body.response);
                    }
                }

                @Override
                public void onFailure(ApiCall<ApiResponseModel> call, Throwable t)
                {
                    // A cancelled call fails with no dialog; any other failure shows the same
                    // service-slow dialog as a missing body.
                    if(!call.isCanceled())
                    {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            // If building or enqueuing the request throws, only the trace is printed: no dialog
            // appears and no reply will arrive, so the screen stays as it was.
            ex.printStackTrace();
        }
    }

    /**
     * Trims, decodes and parses the reply into ResponseModel, then acts on its status; a status
     * that matches none of the five checked codes changes nothing.
     */
    private void receiveOperatorList(String objectResponse)
    {
        try
        {
            // Trimmed before both the length test and decoding, so whitespace-only text counts as
            // empty; in that branch the bottom-sheet field name differs by screen class
            // (sheetBehavior, bottomSheet or bottomSheetBehavior).
            if(objectResponse.trim().length() > 0)
            {
                objectResponse = AppUtils.decryptSecondary(objectResponse.trim());

                Gson gson = new Gson();
                ResponseModel responseModel = gson.fromJson(objectResponse, ResponseModel.class);

                if(responseModel.status.equals(AppConstants2.configCode08))
                {
                    // The token is saved first, so it is kept even when the cache write, cast or
                    // screen call below throws into the catch.
                    AppUtils.saveToken(activity, responseModel.token);

                    // Caches the decoded reply under encodedValue31 + "+" + CATEGORY_ID; for
                    // category "3" the key is encodedValue31 followed by "+3". The save comes
                    // before the category check, so a category with no branch below is cached but
                    // shown nowhere.
                    AppUtils.savePrefString(activity, AppConstants2.encodedValue31 + "+" + request.CATEGORY_ID, objectResponse);

                    // Category ids are compared as exact strings, so "01" or " 1" falls through
                    // every branch; the screen method name differs per class, and some take the
                    // activity as an extra argument.
                    if(request.CATEGORY_ID.equals("1"))
                    {
                        ((MobileRechargeActivity) activity).showOperatorList(activity, responseModel.data, request.CATEGORY_ID);
                    }
                    else if(request.CATEGORY_ID.equals("2"))
                    {
                        ((DTHRechargeActivity) activity).showOperators(responseModel.data, request.CATEGORY_ID);
                    }
                    else if(request.CATEGORY_ID.equals("3"))
                    {
                        ((ElectricityBillActivity) activity).showCategories(responseModel.data, request.CATEGORY_ID);
                    }
                    else if(request.CATEGORY_ID.equals("4"))
                    {
                        ((GasBillActivity) activity).showCategoryList(responseModel.data, request.CATEGORY_ID);
                    }
                    else if(request.CATEGORY_ID.equals("5"))
                    {
                        ((LandlineandBroadbandBillActivity) activity).showOperators(responseModel.data, request.CATEGORY_ID);
                    }
                    else if(request.CATEGORY_ID.equals("6"))
                    {
                        ((DatacardActivity) activity).showOperatorList(activity, responseModel.data, request.CATEGORY_ID);
                    }
                    else if(request.CATEGORY_ID.equals("7"))
                    {
                        ((InsuranceActivity) activity).showOperatorList(responseModel.data, request.CATEGORY_ID);
                    }
                    else if(request.CATEGORY_ID.equals("42"))
                    {
                        ((WaterBillActivity) activity).showOperators(responseModel.data, request.CATEGORY_ID);
                    }
                }
                else if(responseModel.status.equals(AppConstants2.configCode07))
                {
                    // For this status each branch does the same steps with that screen's own field
                    // names: the message view is shown with the server text, and the list and its
                    // progress indicator are hidden, leaving the message as the only visible
                    // result.
                    if(request.CATEGORY_ID.equals("1"))
                    {
                        MobileRechargeActivity mActivity = ((MobileRechargeActivity) activity);
                        mActivity.operatorMessageText.setVisibility(View.VISIBLE);
                        mActivity.operatorMessageText.setText(responseModel.message);
                        mActivity.operatorList.setVisibility(View.GONE);
                        mActivity.loadingProgress.setVisibility(View.GONE);
                    }
                    else if(request.CATEGORY_ID.equals("2"))
                    {
                        DTHRechargeActivity mActivity = ((DTHRechargeActivity) activity);
                        mActivity.operatorMessage.setVisibility(View.VISIBLE);
                        mActivity.operatorMessage.setText(responseModel.message);
                        mActivity.operatorList.setVisibility(View.GONE);
                        mActivity.progressBar.setVisibility(View.GONE);
                    }
                    else if(request.CATEGORY_ID.equals("3"))
                    {
                        ElectricityBillActivity mActivity = ((ElectricityBillActivity) activity);
                        mActivity.operatorMessageView.setVisibility(View.VISIBLE);
                        mActivity.operatorMessageView.setText(responseModel.message);
                        mActivity.operatorListView.setVisibility(View.GONE);
                        mActivity.progressBar.setVisibility(View.GONE);
                    }
                    else if(request.CATEGORY_ID.equals("4"))
                    {
                        GasBillActivity mActivity = ((GasBillActivity) activity);
                        mActivity.operatorMessageView.setVisibility(View.VISIBLE);
                        mActivity.operatorMessageView.setText(responseModel.message);
                        mActivity.operatorListView.setVisibility(View.GONE);
                        mActivity.progressBar.setVisibility(View.GONE);
                    }
                    else if(request.CATEGORY_ID.equals("5"))
                    {
                        LandlineandBroadbandBillActivity mActivity = ((LandlineandBroadbandBillActivity) activity);
                        mActivity.operatorMessage.setVisibility(View.VISIBLE);
                        mActivity.operatorMessage.setText(responseModel.message);
                        mActivity.operatorList.setVisibility(View.GONE);
                        mActivity.progressBar.setVisibility(View.GONE);
                    }
                    else if(request.CATEGORY_ID.equals("6"))
                    {
                        DatacardActivity mActivity = ((DatacardActivity) activity);
                        mActivity.operatorMessage.setVisibility(View.VISIBLE);
                        mActivity.operatorMessage.setText(responseModel.message);
                        mActivity.operatorList.setVisibility(View.GONE);
                        mActivity.listProgress.setVisibility(View.GONE);
                    }
                    else if(request.CATEGORY_ID.equals("7"))
                    {
                        InsuranceActivity mActivity = ((InsuranceActivity) activity);
                        mActivity.txtOperatorMessage.setVisibility(View.VISIBLE);
                        mActivity.txtOperatorMessage.setText(responseModel.message);
                        // For insurance the view hidden is expandOperator rather than a list
                        // field.
                        mActivity.expandOperator.setVisibility(View.GONE);
                        mActivity.progressBar.setVisibility(View.GONE);
                    }
                    else if(request.CATEGORY_ID.equals("42"))
                    {
                        WaterBillActivity mActivity = ((WaterBillActivity) activity);
                        mActivity.operatorMessage.setVisibility(View.VISIBLE);
                        mActivity.operatorMessage.setText(responseModel.message);
                        mActivity.operatorList.setVisibility(View.GONE);
                        mActivity.progressBar.setVisibility(View.GONE);
                    }
                }
                else if(responseModel.status.equals(AppConstants2.configCode09))
                {
                    // The user is logged out before the security alert is raised, and no screen
                    // view is touched for this status.
                    AppUtils.logout(activity);
                    AppUtils.showSecurityAlert(activity, AppConstants2.pendingTextB);
                }
                else if(responseModel.status.equals(AppConstants2.noSelectionCode))
                {
                    // This branch and the configCode10 branch show the server's own message text,
                    // not the fixed service-slow text.
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, responseModel.message);
                }
                else if(responseModel.status.equals(AppConstants2.configCode10))
                {
                    AppUtils.showRedirectDialog(activity, AppConstants2.appName, responseModel.message);
                }
            }
            else
            {
                // an empty response hides the bottom sheet (state 5)
                if(request.CATEGORY_ID.equals("1"))
                {
                    ((MobileRechargeActivity) activity).sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                else if(request.CATEGORY_ID.equals("2"))
                {
                    ((DTHRechargeActivity) activity).bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                else if(request.CATEGORY_ID.equals("3"))
                {
                    ((ElectricityBillActivity) activity).bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                else if(request.CATEGORY_ID.equals("4"))
                {
                    ((GasBillActivity) activity).bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                else if(request.CATEGORY_ID.equals("5"))
                {
                    ((LandlineandBroadbandBillActivity) activity).bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                else if(request.CATEGORY_ID.equals("6"))
                {
                    ((DatacardActivity) activity).bottomSheet.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                else if(request.CATEGORY_ID.equals("7"))
                {
                    ((InsuranceActivity) activity).bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
                else if(request.CATEGORY_ID.equals("42"))
                {
                    ((WaterBillActivity) activity).sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                }
            }
        }
        catch(Exception ex)
        {
            // Cast failures, a null model or status, and parse errors all end up here; they are
            // printed and the user sees the service alert.
            ex.printStackTrace();
            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
        }
    }
}
