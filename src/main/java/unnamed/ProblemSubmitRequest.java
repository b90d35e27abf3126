/*
 * Submits a problem report for an order, with an optional image, and shows the server's answer.
 * The body holds the token, user id, email, order details, the description and an optional content
 * id. It is sent through getRegistorProblem alongside request.U_IMAGE. The reply string is decoded
 * with decryptSecondary and parsed to a ResponseModel. On success the new token is saved and the
 * server's message is shown in a dialog of the finishing kind, while error statuses use plain,
 * redirect or security dialogs.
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

import static unnamed.AppConstants2.appName;
import static unnamed.AppConstants2.configCode07;
import static unnamed.AppConstants2.configCode08;
import static unnamed.AppConstants2.configCode09;
import static unnamed.AppConstants2.configCode10;
import static unnamed.AppConstants2.encodedValue113;
import static unnamed.AppConstants2.encodedValue129;
import static unnamed.AppConstants2.encodedValue132;
import static unnamed.AppConstants2.encodedValue133;
import static unnamed.AppConstants2.encodedValue142;
import static unnamed.AppConstants2.encodedValue144;
import static unnamed.AppConstants2.encodedValue145;
import static unnamed.AppConstants2.encodedValue146;
import static unnamed.AppConstants2.encodedValue90;
import static unnamed.AppConstants2.encodedValue92;
import static unnamed.AppConstants2.encodedValue93;
import static unnamed.AppConstants2.encodedValueAB;
import static unnamed.AppConstants2.messagePleaseWait;
import static unnamed.AppConstants2.messageServiceSlow;
import static unnamed.AppConstants2.noSelectionCode;
import static unnamed.AppConstants2.pendingTextB;
import static unnamed.AppUtils.decryptPrimary;
import static unnamed.AppUtils.decryptSecondary;
import static unnamed.AppUtils.generateRandomCode;
import static unnamed.AppUtils.getToken;
import static unnamed.AppUtils.logout;
import static unnamed.AppUtils.saveToken;
import static unnamed.AppUtils.showNotifyDialog;
import static unnamed.AppUtils.showNotifyFinishDialog;
import static unnamed.AppUtils.showRedirectDialog;
import static unnamed.AppUtils.showSecurityAlert;

/******
 * Make request for problem submit
 */
public final class ProblemSubmitRequest {

    ///Initial component and data
    public static ProgressDialog progressDialog;
    /**
     * The progress dialog above is static, so a newer ProblemSubmitRequest replaces the one the
     * callbacks dismiss.
     */
    Activity activity;

    public ProblemSubmitRequest(final Activity activity, final RequestModel request) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(appName);
        progressDialog.setMessage(messagePleaseWait);
        progressDialog.setCancelable(false);
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        try {
            JSONObject params = new JSONObject();
            params.put(encodedValue90, getToken(activity));
            params.put(encodedValue113, request.USER_ID);
            params.put(encodedValue129, request.U_EMAIL);
            params.put(encodedValue132, request.IS_EXISTING_ORDER);
            // contentID is added only when present. The other fields go through put, which drops a
            // key whose value is null.
            if (request.contentID != null) params.put(encodedValue145, request.contentID);
            // IS_NEW defaults to "0" when the request leaves it unset.
            params.put(encodedValue146, request.IS_NEW != null ? request.IS_NEW : "0");
            params.put(encodedValue144, request.ORDER_TYPE_ID);
            params.put(encodedValue142, request.ORDER_ID);
            params.put(encodedValue133, request.PROBLEM_DESC);
            params.put(encodedValue92, encodedValueAB);
            params.put(encodedValue93, generateRandomCode());

            ApiInterface koinServices = ApiClientFactory.getRetrofit().create(ApiInterface.class);
            // The call is kept in a local variable only, so it cannot be reached from outside.
            ApiCall<ApiResponseModel> call = koinServices.getRegistorProblem(decryptPrimary(params.toString()),
                    request.U_IMAGE);
            call.enqueue(new ApiCallback<ApiResponseModel>() {
                @Override
                public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                    if (progressDialog != null && !activity.isFinishing()) {
                        progressDialog.dismiss();
                    }
                    if (!call.isCanceled()) {
                        // A failed, uncancelled submit shows the finishing variant of the dialog.
                        showNotifyFinishDialog(activity, appName, messageServiceSlow);
                    }
                }

                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response) {
                    if (response.body != null && response.body.response != null) {
                        new HandleResponse(response.body.response);
                    } else {
                        if (progressDialog != null && !activity.isFinishing()) {
                            progressDialog.dismiss();
                        }
                        showNotifyFinishDialog(activity, appName, messageServiceSlow);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * Handle response
     */
    class HandleResponse {
        HandleResponse(String res) {
            try {
                //Exit the progress
                if (progressDialog != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
                // A blank reply only closes the progress dialog and shows no message, unlike the
                // other requests, which show the slow-service text.
                if (res.trim().length() > 0) {
                    ResponseModel responseModel = new Gson().fromJson(decryptSecondary(res.trim()), ResponseModel.class);
                    if (responseModel.status.equals(configCode08)) {
                        saveToken(activity, responseModel.token);
                        // After a successful submit, the server's own message is shown with the
                        // finishing variant of the dialog.
                        showNotifyFinishDialog(activity, appName, responseModel.message);
                    } else if (responseModel.status.equals(configCode07)) {
                        showNotifyDialog(activity, appName, responseModel.message);
                    } else if (responseModel.status.equals(configCode09)) {
                        logout(activity);
                        showSecurityAlert(activity, pendingTextB);
                    } else if (responseModel.status.equals(noSelectionCode)) {
                        showNotifyDialog(activity, appName, responseModel.message);
                    } else if (responseModel.status.equals(configCode10)) {
                        showRedirectDialog(activity, appName, responseModel.message);
                    }
                }
            } catch (Exception e) {
                // Parse errors or a null status end with the non-finishing slow-service dialog.
                e.printStackTrace();
                if (progressDialog != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
                showNotifyDialog(activity, appName, messageServiceSlow);
            }
        }
    }
}
