/*
 * Loads the details of one order and shows them on the order history screen. The constructor sends
 * the token, request.ORDER_ID, request.USER_ID, the constant encodedValue15 and a random code, and
 * the callback passes any non-null reply to receiveResponse. That method decodes the reply, parses
 * it into ResponseModel and branches on its status. On success the token and order summary are
 * saved before the activity, cast to OrderHistoryActivity, displays the order.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.activity.OrderHistoryActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class OrderDetailLoader
{
    private JSONObject params;
    /**
     * Static, so it always holds the call from the most recently created instance.
     */
    public static ApiCall<ApiResponseModel> call;
    Activity activity;
    private RequestModel request;

    public OrderDetailLoader(Activity activity_ctx, RequestModel requestModel)
    {
        activity = activity_ctx;
        request = requestModel;

        try
        {
            params = new JSONObject();
            params.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            // ORDER_ID and USER_ID both come from the request model, so the caller must set both.
            params.put(AppConstants2.encodedValue142, request.ORDER_ID);
            params.put(AppConstants2.encodedValue113, request.USER_ID);
            params.put(AppConstants2.encodedValue92, AppConstants2.encodedValue15);
            params.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());

            call = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(AppUtils.decryptPrimary(params.toString()));
            call.enqueue(new ApiCallback<ApiResponseModel>()
            {
                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response)
                {
                    // No body or no inner string means the service-slow dialog, and
                    // receiveResponse is not reached.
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
                    // Cancelled calls show nothing; other failures show the service-slow dialog.
                    if(!call.isCanceled())
                    {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            // A throw while building the request only prints the trace, so no call is made and
            // nothing is shown.
            ex.printStackTrace();
        }
    }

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
                    AppUtils.saveToken(activity, responseModel.token);
                    // The summary is saved before the cast, so it is kept even when the activity
                    // is not an OrderHistoryActivity and the catch shows the alert instead.
                    AppUtils.saveOrderSummary(activity, responseModel);
                    ((OrderHistoryActivity) activity).displayOrder(activity, responseModel);
                }
                else if(responseModel.status.equals(AppConstants2.configCode07))
                {
                    // Here configCode07 shows the server message in a dialog, where the
                    // latest-orders loader ignores that status.
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, responseModel.message);
                }
                else if(responseModel.status.equals(AppConstants2.configCode09))
                {
                    AppUtils.logout(activity);
                    AppUtils.showSecurityAlert(activity, AppConstants2.pendingTextB);
                }
                else if(responseModel.status.equals(AppConstants2.noSelectionCode))
                {
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, responseModel.message);
                }
                else if(responseModel.status.equals(AppConstants2.configCode10))
                {
                    AppUtils.showRedirectDialog(activity, AppConstants2.appName, responseModel.message);
                }
            }
            else
            {
                // Blank or whitespace-only text skips decoding and shows the service-slow dialog.
                AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
            }
        }
        catch(Exception ex)
        {
            // A null model or status, or a failed cast, gets the same message as an empty reply.
            ex.printStackTrace();
            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
        }
    }
}
