/*
 * Requests one page of a user's wallet transactions for a date range and transaction type, and
 * passes the decoded reply to WalletTransactionActivity.handleResponse. The constructor builds and
 * enqueues the request. processResponse decrypts the reply, parses it with Gson and branches on
 * its status, so the activity must be a WalletTransactionActivity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.activity.WalletTransactionActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class WalletTransactionRequest {

	Activity activity;
	String tag;
	/**
	 * This field is public and static and holds only the most recently enqueued call; each new
	 * instance replaces it. Cancelling that call makes onFailure skip the error dialog.
	 */
	public static ApiCall<ApiResponseModel> pendingCall;

	public WalletTransactionRequest(Activity activity, RequestModel requestModel, String tag) {
		this.activity = activity;
		this.tag = tag;
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(AppConstants2.encodedValue90,AppUtils.getToken((Context)activity));
			jsonObject.put(AppConstants2.encodedValue113,requestModel.USER_ID);
			jsonObject.put("DAYOIDPBZIBLJC",requestModel.PAGE_NO);
			jsonObject.put(AppConstants2.encodedValue104,requestModel.FROM_DATE);
			jsonObject.put(AppConstants2.encodedValue105,requestModel.TO_DATE);
			jsonObject.put(AppConstants2.encodedValue89,requestModel.TRANSACTION_TYPE);
			jsonObject.put(AppConstants2.encodedValue92,AppConstants2.encodedValue48);
			jsonObject.put(AppConstants2.encodedValue93,AppUtils.generateRandomCode());
			RetrofitClient retrofit = ApiClientFactory.getRetrofit();
			ApiInterface apiInterface = retrofit.create(ApiInterface.class);
            // The JSON text goes through AppUtils.decryptPrimary before it is sent, the same way
            // EmailVerifier sends its request.
            pendingCall = apiInterface.getResponse(AppUtils.decryptPrimary(jsonObject.toString()));
			pendingCall.enqueue(new ApiCallback<ApiResponseModel>() {
				@Override
				public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
					if(!call.isCanceled()){
						AppUtils.showNotifyFinishDialog(activity,AppConstants2.appName,AppConstants2.messageServiceSlow);
					}
				}

				@Override
				public void onResponse(ApiResponse<ApiResponseModel> response) {
					// A missing body or response field is treated like a service failure and shows
					// the finishing dialog.
					if(response.body != null && response.body.response != null){
						processResponse(response.body.response);
					} else {
						AppUtils.showNotifyFinishDialog(activity,AppConstants2.appName,AppConstants2.messageServiceSlow);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void processResponse(String encryptedResponse) {
		try {
			if (encryptedResponse.trim().length() > 0) {
				String decryptedResponse = AppUtils.decryptSecondary(encryptedResponse.trim());
				ResponseModel responseModel = new Gson().fromJson(decryptedResponse, ResponseModel.class);

				// This status and configCode07 are both handed to the activity, but only this one
				// saves the returned token first. A cast failure here falls through to the catch
				// below.
				if (responseModel.status.equals(AppConstants2.configCode08)) {
					AppUtils.saveToken((Context)activity,responseModel.token);

					((WalletTransactionActivity)activity).handleResponse(activity, responseModel);
				}else if (responseModel.status.equals(AppConstants2.configCode07)) {
					((WalletTransactionActivity)activity).handleResponse(activity, responseModel);
				} else if (responseModel.status.equals(AppConstants2.configCode09)) {
					// The session is ended before the security alert appears.
					AppUtils.logout(activity);
					AppUtils.showSecurityAlert(activity,AppConstants2.pendingTextB);
				} else if (responseModel.status.equals(AppConstants2.noSelectionCode)) {
					AppUtils.showNotifyDialog(activity,AppConstants2.appName,responseModel.message);
				} else if (responseModel.status.equals(AppConstants2.configCode10)) {
					AppUtils.showRedirectDialog(activity,AppConstants2.appName,responseModel.message);
				}
			} else {
				// A blank reply shows the service-slow notice without calling the activity.
				AppUtils.showNotifyDialog(activity,AppConstants2.appName,AppConstants2.messageServiceSlow);
			}
		} catch (Exception exception) {
			// Parse and cast errors are printed and turned into the same generic notice.
			exception.printStackTrace();
			AppUtils.showNotifyDialog(activity,AppConstants2.appName,AppConstants2.messageServiceSlow);
		}
	}
}
