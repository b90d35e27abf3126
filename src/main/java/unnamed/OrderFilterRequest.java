/*
 * Fetches a filter-list response for the logged-in user and hands it to the screen named by the
 * source string. No progress dialog is used: the constructor builds a body with the token, user
 * id, request type encodedValue10 and a random code, passes it through decryptPrimary and enqueues
 * it. onResponse decodes the reply with decryptSecondary, parses a ResponseModel, saves the token
 * and the decoded text, then casts the activity to ContactUsActivity for "Contect" or
 * YourOrderActivity for "OrderFilter". The caller must pass an activity whose type matches the
 * source string.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

import recharge.billpayment.rmcl.activity.ContactUsActivity;
import recharge.billpayment.rmcl.activity.YourOrderActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class OrderFilterRequest {
    Activity activity;
    /**
     * Only "Contect" and "OrderFilter" are acted on; any other value saves token and cached text
     * but updates no screen.
     */
    String source;
    private JSONObject requestJson;
    /**
     * Static, so it always refers to the latest call from any instance.
     */
    public static ApiCall<ApiResponseModel> apiCall;

    public OrderFilterRequest(Activity activity, String source) {
        this.activity = activity;
        this.source = source;

        try {
            requestJson = new JSONObject();
            requestJson.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            // getLoginData must yield a user; if reading userId throws, the constructor catch only
            // prints and no request is sent.
            requestJson.put(AppConstants2.encodedValue113, AppUtils.getLoginData(activity).user_info.userId);
            // encodedValue10 is both the request type sent here and the preference key the decoded
            // reply is saved under.
            requestJson.put(AppConstants2.encodedValue92, AppConstants2.encodedValue10);
            requestJson.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());

            apiCall = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(AppUtils.decryptPrimary(requestJson.toString()));
            apiCall.enqueue(new ApiCallback<ApiResponseModel>() {
                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response) {
                    if (response.body != null && response.body.response != null) {
                        OrderFilterRequest.this.onResponse(response.body.response);
                    } else {
                        // With no progress dialog, the failure paths only show the notify-finish
                        // dialog.
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }

                @Override
                public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                    // A canceled call ends silently.
                    if (!call.isCanceled())
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * An empty or whitespace-only reply string is ignored here, with no message.
     */
    private void onResponse(String responseData) {
        try {
            if (responseData.trim().length() > 0) {
                responseData = AppUtils.decryptSecondary(responseData.trim());
                Gson gson = new Gson();
                ResponseModel responseModel = gson.fromJson(responseData, ResponseModel.class);

                if (responseModel.status.equals(AppConstants2.configCode08)) {
                    AppUtils.saveToken(activity, responseModel.token);
                    // The decoded JSON text, not the parsed model, is cached in preferences.
                    AppUtils.savePrefString(activity, AppConstants2.encodedValue10, responseData);

                    if (source.equals("Contect")) {
                        ContactUsActivity contactUsActivity = (ContactUsActivity) activity;
                        // The contact screen receives the whole model and handles it itself.
                        contactUsActivity.showCategoryResponse(activity, responseModel);
                    } else if (source.equals("OrderFilter")) {
                        YourOrderActivity yourOrderActivity = (YourOrderActivity) activity;
                        if (responseModel != null) {
                            if (responseModel.status.equals(AppConstants2.configCode08)) {
                                // Hides the filter spinner, shows the data layout and points
                                // typeItems and statusItems at the reply's orderType and
                                // orderStatusList; Gson leaves these null when the reply omits
                                // them.
                                yourOrderActivity.filterProgressBar.setVisibility(View.GONE);
                                yourOrderActivity.dataLayout.setVisibility(View.VISIBLE);
                                yourOrderActivity.typeItems = new ArrayList<>();
                                yourOrderActivity.typeItems = responseModel.orderType;
                                yourOrderActivity.statusItems = new ArrayList<>();
                                yourOrderActivity.statusItems = responseModel.orderStatusList;
                            } else {
                                yourOrderActivity.filterProgressBar.setVisibility(View.VISIBLE);
                                yourOrderActivity.dataLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (responseModel.status.equals(AppConstants2.configCode07)) {
                    // For configCode07 the contact screen still gets the model, while the order
                    // screen shows the server message.
                    if (source.equals("Contect")) {
                        ContactUsActivity contactUsActivity = (ContactUsActivity) activity;
                        contactUsActivity.showCategoryResponse(activity, responseModel);
                    } else if (source.equals("OrderFilter")) {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, responseModel.message);
                    }
                } else if (responseModel.status.equals(AppConstants2.configCode09)) {
                    // Logout runs before the security alert is shown.
                    AppUtils.logout(activity);
                    AppUtils.showSecurityAlert(activity, AppConstants2.pendingTextB);
                } else if (responseModel.status.equals(AppConstants2.noSelectionCode)) {
                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, responseModel.message);
                } else if (responseModel.status.equals(AppConstants2.configCode10)) {
                    // configCode10 shows the redirect dialog with the server message.
                    AppUtils.showRedirectDialog(activity, AppConstants2.appName, responseModel.message);
                }
            }
        } catch (Exception e) {
            // Any exception, including a wrong activity type for source, is logged and gets the
            // timeout message.
            e.printStackTrace();
            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
        }
    }
}
