/*
 * Fetches a user's latest orders of one order type and shows them on the matching recharge or bill
 * screen. The constructor sends the token, request.USER_ID, request.ORDER_TYPE_ID, the constant
 * encodedValue37 and a random code, and the callback passes any non-null reply to receiveResponse.
 * There the reply is decoded and parsed. On success it is cached under encodedValue37 + "+" +
 * ORDER_TYPE_ID and handed to that screen's recent-orders method; other statuses lead to logout, a
 * dialog or nothing.
 */
package unnamed;

import android.app.Activity;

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

public final class LatestOrdersLoader
{
    private JSONObject params;
    /**
     * Static, so each new instance overwrites the call stored by the previous one.
     */
    public static ApiCall<ApiResponseModel> call;
    Activity activity;
    RequestModel request;

    public LatestOrdersLoader(Activity activity_ctx, RequestModel requestModel)
    {
        activity = activity_ctx;
        request = requestModel;

        try
        {
            params = new JSONObject();
            params.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            // The user id is taken from the request model, not from the saved login data, so the
            // caller must fill USER_ID before constructing the loader.
            params.put(AppConstants2.encodedValue113, request.USER_ID);
            params.put(AppConstants2.encodedValue144, request.ORDER_TYPE_ID);
            // encodedValue37 also prefixes the cache key written on success.
            params.put(AppConstants2.encodedValue92, AppConstants2.encodedValue37);
            params.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());

            call = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(AppUtils.decryptPrimary(params.toString()));
            call.enqueue(new ApiCallback<ApiResponseModel>()
            {
                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response)
                {
                    // A missing body or inner response string shows the service-slow dialog and
                    // receiveResponse is skipped, so it never gets null.
                    if((response.body == null) || (response.body.response == null))
                    {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                    else
                    {
                        receiveResponse(response.body.response);
                    }
                }

                @Override
                public void onFailure(ApiCall<ApiResponseModel> call, Throwable t)
                {
                    // A cancelled call fails silently; any other failure shows the service-slow
                    // dialog.
                    if (!call.isCanceled())
                    {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            // A throw while building or enqueuing the request only prints the trace, so the screen
            // gets neither a list nor a dialog.
            ex.printStackTrace();
        }
    }

    /**
     * Trims, decodes and parses the reply, then branches on its status.
     */
    private void receiveResponse(String objectResponse)
    {
        try
        {
            if(objectResponse.trim().length() > 0)
            {
                objectResponse = AppUtils.decryptSecondary(objectResponse.trim());

                Gson gson = new Gson();
                ResponseModel responseModel = gson.fromJson(objectResponse, ResponseModel.class);

                if(responseModel.status.equals(AppConstants2.configCode08))
                {
                    // The token is saved before the order type is matched, so it is kept even if
                    // the cast below throws.
                    AppUtils.saveToken(activity, responseModel.token);

                    // The activity must be the screen class that matches ORDER_TYPE_ID, or the
                    // cast throws and the catch below shows the timeout alert. An order type with no
                    // branch here is neither cached nor shown.
                    if(request.ORDER_TYPE_ID.equals(AppConstants2.stepCode1))
                    {
                        // Stores the decoded reply; for an ORDER_TYPE_ID equal to stepCode4 the
                        // key is encodedValue37 + "+" followed by that code. The save comes before
                        // the cast, so a mismatched screen still leaves a cached copy behind.
                        AppUtils.savePrefString(activity, AppConstants2.encodedValue37 + "+" + request.ORDER_TYPE_ID, objectResponse);
                        ((MobileRechargeActivity) activity).showRecentItems(activity, responseModel.latest_orders);
                    }
                    else if(request.ORDER_TYPE_ID.equals(AppConstants2.stepCode4))
                    {
                        AppUtils.savePrefString(activity, AppConstants2.encodedValue37 + "+" + request.ORDER_TYPE_ID, objectResponse);
                        ((DTHRechargeActivity) activity).showRecentList(activity, responseModel.latest_orders);
                    }
                    else if(request.ORDER_TYPE_ID.equals(AppConstants2.stepCode5))
                    {
                        AppUtils.savePrefString(activity, AppConstants2.encodedValue37 + "+" + request.ORDER_TYPE_ID, objectResponse);
                        ((ElectricityBillActivity) activity).showRecentList(activity, responseModel.latest_orders);
                    }
                    else if(request.ORDER_TYPE_ID.equals(AppConstants2.stepCode6))
                    {
                        AppUtils.savePrefString(activity, AppConstants2.encodedValue37 + "+" + request.ORDER_TYPE_ID, objectResponse);
                        ((GasBillActivity) activity).showRecentOrders(activity, responseModel.latest_orders);
                    }
                    else if(request.ORDER_TYPE_ID.equals(AppConstants2.stepCode7))
                    {
                        AppUtils.savePrefString(activity, AppConstants2.encodedValue37 + "+" + request.ORDER_TYPE_ID, objectResponse);
                        ((LandlineandBroadbandBillActivity) activity).showRecentList(activity, responseModel.latest_orders);
                    }
                    else if(request.ORDER_TYPE_ID.equals(AppConstants2.stepCode8))
                    {
                        AppUtils.savePrefString(activity, AppConstants2.encodedValue37 + "+" + request.ORDER_TYPE_ID, objectResponse);
                        ((DatacardActivity) activity).showRecentList(activity, responseModel.latest_orders);
                    }
                    else if(request.ORDER_TYPE_ID.equals(AppConstants2.stepCode9))
                    {
                        AppUtils.savePrefString(activity, AppConstants2.encodedValue37 + "+" + request.ORDER_TYPE_ID, objectResponse);
                        ((InsuranceActivity) activity).showRecentOrders(activity, responseModel.latest_orders);
                    }
                    else if(request.ORDER_TYPE_ID.equals(AppConstants2.stepCode19))
                    {
                        AppUtils.savePrefString(activity, AppConstants2.encodedValue37 + "+" + request.ORDER_TYPE_ID, objectResponse);
                        ((WaterBillActivity) activity).showRecentList(activity, responseModel.latest_orders);
                    }
                }
                else if(!responseModel.status.equals(AppConstants2.configCode07))
                {
                    // configCode07 is excluded by the outer test, so that status neither changes
                    // the screen nor shows a dialog, and any status matching none of the inner
                    // checks is ignored too.
                    if(responseModel.status.equals(AppConstants2.configCode09))
                    {
                        // Logout comes before the security alert, and no recent list is shown for
                        // this status.
                        AppUtils.logout(activity);
                        AppUtils.showSecurityAlert(activity, AppConstants2.pendingTextB);
                    }
                    else if(responseModel.status.equals(AppConstants2.noSelectionCode))
                    {
                        // The server's message is shown as sent.
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, responseModel.message);
                    }
                    else if(responseModel.status.equals(AppConstants2.configCode10))
                    {
                        AppUtils.showRedirectDialog(activity, AppConstants2.appName, responseModel.message);
                    }
                }
            }
            else
            {
                // Blank or whitespace-only text skips decoding and shows the service-slow dialog;
                // no screen method is called.
                AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
            }
        }
        catch (Exception ex)
        {
            // A null model or status, or a reply that does not parse, ends up here and gets the
            // same alert as an empty reply.
            ex.printStackTrace();
            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
        }
    }
}
