/*
 * Fetches refund details for a booking, identified by its PNR and order ID, and shows them. The
 * constructor shows a blocking progress dialog, builds a JSON request and enqueues it
 * asynchronously. The callback passes a non-null reply string to getResponse, which decodes it and
 * branches on its status. Unlike the invoice flow, the dialog here is dismissed at the end of
 * getResponse, after the branch that ran and also after the exception path.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class RefundTask {

    private JSONObject requestBody;
    RequestModel request;
    Activity activity;
    ProgressDialog progressDialog;
    /**
     * Static, so each new RefundTask replaces it. A cancelled call makes onFailure skip the error
     * notice.
     */
    public static ApiCall<ApiResponseModel> call;

    public RefundTask(final Activity activity, RequestModel request) {
        this.activity = activity;
        this.request = request;

        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants2.appName);
        progressDialog.setMessage(AppConstants2.messagePleaseWait);
        progressDialog.setCancelable(false);
        if (!activity.isFinishing()) progressDialog.show();


        try {
            requestBody = new JSONObject();
            // The body holds the stored token, the user ID, the PNR, the order ID, a fixed
            // request-type constant and a random code.
            requestBody.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            requestBody.put(AppConstants2.encodedValue113, request.USER_ID);
            requestBody.put(AppConstants2.encodedValue83, request.PNR_NO);
            requestBody.put(AppConstants2.encodedValue142, request.ORDER_ID);
            requestBody.put(AppConstants2.encodedValue92, AppConstants2.encodedValue21);
            requestBody.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());

        } catch (Exception e) {
            // Only logged. The call below is still built from whatever requestBody already holds.
            e.printStackTrace();
        }

        // The JSON passes through AppUtils.decryptPrimary before being sent.
        call = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(
                AppUtils.decryptPrimary(requestBody.toString()));

        call.enqueue(new ApiCallback<ApiResponseModel>() {
            @Override
            public void onResponse(ApiResponse<ApiResponseModel> response) {
                // A missing body or response string ends with the slow-service notice.
                if (response.body != null && response.body.response != null) {
                    getResponse(response.body.response);
                } else {
                    if (progressDialog != null && !activity.isFinishing()) progressDialog.dismiss();
                    AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName,
                            AppConstants2.messageServiceSlow);
                }
            }

            @Override
            public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                if (progressDialog != null && !activity.isFinishing()) progressDialog.dismiss();
                if (!call.isCanceled()) AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName,
                        AppConstants2.messageServiceSlow);
            }
        });
    }

    /**
     * Decodes with AppUtils.decryptSecondary, parses with Gson, then dispatches on status.
     */
    void getResponse(String response) {
        try {
            if (response.trim().length() > 0) {
                String decryptedResponse = AppUtils.decryptSecondary(response.trim());
                ResponseModel model = new Gson().fromJson(decryptedResponse, ResponseModel.class);

                // A reply with no status throws here. That exception is caught below and
                // reported through a notice dialog.
                if (model.status.equals(AppConstants2.configCode08)) {
                    AppUtils.saveToken(activity, model.token);
                    // Shows the refund details together with the PNR and order ID from the
                    // original request.
                    AppUtils.showRefundDetails(activity, model.refundDetails, request.PNR_NO, request.ORDER_ID);
                } else if (model.status.equals(AppConstants2.configCode07)) {
                    // Here configCode07 uses showNotifyDialog, whereas the invoice flow uses the
                    // finish variant.
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, model.message);
                } else if (model.status.equals(AppConstants2.configCode09)) { // logout
                    AppUtils.logout(activity);
                    AppUtils.showSecurityAlert(activity, AppConstants2.pendingTextB);
                } else if (model.status.equals(AppConstants2.noSelectionCode)) {
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, model.message);
                } else if (model.status.equals(AppConstants2.configCode10)) {
                    AppUtils.showRedirectDialog(activity, AppConstants2.appName, model.message);
                }
            } else {
                AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName,
                        AppConstants2.messageServiceSlow);
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName,
                    AppConstants2.messageServiceSlow);
        }
        // Runs after every branch and after the catch, so the dialog closes whatever the outcome.
        if (progressDialog != null && !activity.isFinishing()) progressDialog.dismiss();
    }
}
