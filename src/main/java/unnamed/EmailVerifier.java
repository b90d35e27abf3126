/*
 * Sends one email-verification request for the logged-in user and applies the reply to the
 * ProfileActivity that started it. The constructor shows a progress dialog and builds a JSON body.
 * The body holds the saved token, the user id, the request's mobile and OTP fields, an
 * AppConstants2 constant and a random code. The constructor enqueues the request, and the callback
 * passes the encrypted reply to processResponse, which branches on the status. With a non-blank
 * OTP, success marks the email verified; with a blank one, it opens an OTP entry dialog. The
 * activity must be a ProfileActivity, since the reply handling casts it.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.ProfileActivity;
import recharge.billpayment.rmcl.activity.DialogDismissListener;
import recharge.billpayment.rmcl.activity.OtpCancelListener;
import recharge.billpayment.rmcl.activity.ResendOtpTimer;
import recharge.billpayment.rmcl.activity.OtpAutoSubmitWatcher;
import recharge.billpayment.rmcl.activity.OtpVerifyClickListener;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.LoginResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;
import recharge.billpayment.rmcl.util.PinView;

public final class EmailVerifier {

	Activity activity;
	private JSONObject requestJson;
	RequestModel requestModel;
	/**
	 * The dialog is static, so each new EmailVerifier replaces the dialog of an older one, and
	 * callbacks of either instance dismiss whichever dialog is current.
	 */
	public static ProgressDialog progressDialog;
	public EmailVerifier(Activity activity, RequestModel requestModel) {
		this.activity = activity;
		this.requestModel = requestModel;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setTitle(AppConstants2.appName);
		progressDialog.setMessage(AppConstants2.messagePleaseWait);
		// It cannot be cancelled by the user, so it stays until a callback path dismisses it.
		progressDialog.setCancelable(false);
		if(!activity.isFinishing()){
			progressDialog.show();
		}
		try {
			requestJson = new JSONObject();
			requestJson.put(AppConstants2.encodedValue90,AppUtils.getToken(activity));
			// If no login data is saved, this line throws; the catch below only prints the error,
			// so no request is sent.
			requestJson.put(AppConstants2.encodedValue113,AppUtils.getLoginData(activity).user_info.userId);
			requestJson.put(AppConstants2.encodedValue91,requestModel.U_MOBILE);
			requestJson.put(AppConstants2.encodedValue125,requestModel.OTP_CODE);
			requestJson.put(AppConstants2.encodedValue92,AppConstants2.encodedValue39);
			requestJson.put(AppConstants2.encodedValue93,AppUtils.generateRandomCode());
			RetrofitClient retrofit = ApiClientFactory.getRetrofit();
			ApiInterface apiInterface = retrofit.create(ApiInterface.class);
			// The request JSON is turned into text, passed through AppUtils.decryptPrimary and
			// sent as the single argument of getResponse. The reply arrives later on the callbacks
			// below.
			ApiCall<ApiResponseModel> apiCall = apiInterface.getResponse(AppUtils.decryptPrimary(requestJson.toString()));
			apiCall.enqueue(new ApiCallback<ApiResponseModel>() {
				@Override
				public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
					// A failure dismisses the progress dialog while the activity is still alive. A
					// cancelled call then ends silently; any other failure shows the service-slow
					// dialog.
					if(progressDialog != null && !activity.isFinishing()){
						progressDialog.dismiss();
					}
					if(!call.isCanceled()){
						AppUtils.showNotifyFinishDialog(activity,AppConstants2.appName,AppConstants2.messageServiceSlow);
					}
				}

				@Override
				public void onResponse(ApiResponse<ApiResponseModel> response) {
					// Only a body whose response field is set reaches processResponse; anything
					// else is treated as a service failure.
					if (response.body != null && response.body.response != null) {
						processResponse(response.body.response);
					} else {
						if(progressDialog != null && !activity.isFinishing()){
							progressDialog.dismiss();
							// Only this branch also clears the static field, so later null checks
							// skip the dismiss.
							progressDialog = null;
						}
						AppUtils.showNotifyFinishDialog(activity,AppConstants2.appName,AppConstants2.messageServiceSlow);
					}
				}
			});
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	private void processResponse(String encryptedResponse) {
		try {

			// A blank reply skips parsing and shows the service-slow notice.
			if (encryptedResponse.trim().length() > 0) {
				if(progressDialog != null && !activity.isFinishing()){
					progressDialog.dismiss();
				}
				// The trimmed reply goes through AppUtils.decryptSecondary, and Gson maps the
				// result to ResponseModel. A missing status makes the first equals throw, and the
				// outer catch turns that into the generic notice.
				String decryptedResponse = AppUtils.decryptSecondary(encryptedResponse.trim());


				ResponseModel responseModel = new Gson().fromJson(decryptedResponse, ResponseModel.class);

				// A status that matches none of the five codes changes nothing on screen beyond
				// the progress dialog already dismissed.
				if (responseModel.status.equals(AppConstants2.configCode08)) {
					// The token carried in a success reply replaces the stored token before
					// anything else is done.
					AppUtils.saveToken((Context)activity,responseModel.token);

					// A non-blank OTP means this request submitted a code, so success marks the
					// email verified and closes the OTP dialog. A blank OTP leads to the dialog
					// built below.
					if (requestModel.OTP_CODE.trim().length() > 0) {
						((ProfileActivity)activity).verifyImage.setVisibility(View.VISIBLE);
						((ProfileActivity)activity).verifyText.setVisibility(View.GONE);
						LoginResponseModel verifiedLogin = AppUtils.getLoginData(activity);
						verifiedLogin.user_info.emailVerified = "1";
						// The saved login copy is updated, so emailVerified reads "1" on later
						// loads.
						AppUtils.saveLoginData(activity, verifiedLogin, "EMAILVERIFIED", AppConstants2.prefLoginData);

						((ProfileActivity) activity).dialog.dismiss();
					} else {
						// No OTP entered yet: show the OTP dialog for email verification
						ProfileActivity profileActivity = (ProfileActivity) activity;
						// The OTP returned in the reply is written into the pin view further down.
						String otp = responseModel.otp;
						String userEmailId = AppUtils.getLoginData(activity).user_info.userEmailId;
						if (activity != null && !activity.isFinishing()) {
							profileActivity.dialog = new Dialog(activity);
							profileActivity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							profileActivity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
							profileActivity.dialog.setContentView(R.layout.dialogue_otp_verify);
							profileActivity.dialog.setCancelable(true);
							((TextView) profileActivity.dialog.findViewById(R.id.txtTitle)).setText("Verify Email Id");
							TextView resendOtpText = (TextView) profileActivity.dialog.findViewById(R.id.txtResendotp);
							PinView pinView = (PinView) profileActivity.dialog.findViewById(R.id.secondPinView);
							pinView.setItemCount(6);
							pinView.setItemRadius(activity.getResources().getDimensionPixelSize(R.dimen.pv_pin_view_item_radius));
							pinView.setItemSpacing(activity.getResources().getDimensionPixelSize(R.dimen.pv_pin_view_item_spacing));
							pinView.setBorderWidth(activity.getResources().getDimensionPixelSize(R.dimen.pv_pin_view_item_border_width));
							pinView.setTextSize(35.0F);
							TextView messageText = (TextView) profileActivity.dialog.findViewById(R.id.txtMessage);
							Button submitButton = (Button) profileActivity.dialog.findViewById(R.id.btnSubmit);
							Button closeButton = (Button) profileActivity.dialog.findViewById(R.id.btnClose);
							pinView.setText(otp);
							TextView timerText = (TextView) profileActivity.dialog.findViewById(R.id.txtTimer);
							resendOtpText.setVisibility(View.GONE);
							// Any older countdown is cancelled before a new one starts, so only
							// one timer updates the timer text.
							if (profileActivity.otpTimer != null) {
								profileActivity.otpTimer.cancel();
							}
							profileActivity.otpTimer = new ResendOtpTimer(profileActivity, timerText, resendOtpText).start();
							messageText.setText("We have sent an OTP to " + userEmailId + ". Please enter it to verify.");
							pinView.addTextChangedListener(new OtpAutoSubmitWatcher(profileActivity, activity, "Profile", pinView));
							submitButton.setOnClickListener(new OtpVerifyClickListener(profileActivity, activity, pinView, "Profile"));
							closeButton.setOnClickListener(new DialogDismissListener(profileActivity));
							resendOtpText.setOnClickListener(new OtpCancelListener(profileActivity, activity, pinView, "Profile"));
							Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
							int width = defaultDisplay.getWidth();
							defaultDisplay.getHeight();
							WindowManager.LayoutParams params = new WindowManager.LayoutParams();
							params.copyFrom(profileActivity.dialog.getWindow().getAttributes());
							// For example, a 1080-pixel-wide display gives 1080 - 75.6 = 1004.4,
							// cast down to 1004 pixels, while the height wraps the content.
							double displayWidth = width;
							// Dialog takes 93% of the screen width
							params.width = (int) (displayWidth - 0.07 * displayWidth);
							params.height = WindowManager.LayoutParams.WRAP_CONTENT;
							profileActivity.dialog.getWindow().setAttributes(params);
							if (!activity.isFinishing()) {
								profileActivity.dialog.show();
							}
						}
					}
				}else if (responseModel.status.equals(AppConstants2.configCode07)) {
					// On this status the email is shown as unverified again and the server's
					// message is displayed. The timer restarts only if one was created earlier.
					if (((ProfileActivity) activity).otpTimer != null)
						((ProfileActivity) activity).otpTimer.start();
					((ProfileActivity)activity).verifyImage.setVisibility(View.GONE);
					((ProfileActivity)activity).verifyText.setVisibility(View.VISIBLE);
					AppUtils.showNotifyDialog(activity, AppConstants2.appName, responseModel.message);

				} else if (responseModel.status.equals(AppConstants2.configCode09)) {
					// The session is ended first, then the alert text from
					// AppConstants2.pendingTextB is shown.
					AppUtils.logout(activity);
					AppUtils.showSecurityAlert(activity,AppConstants2.pendingTextB);
				} else if (responseModel.status.equals(AppConstants2.noSelectionCode)) {
					AppUtils.showNotifyDialog(activity,AppConstants2.appName,responseModel.message);
				} else if (responseModel.status.equals(AppConstants2.configCode10)) {
					AppUtils.showRedirectDialog(activity,AppConstants2.appName,responseModel.message);
				}
			} else {
				AppUtils.showNotifyDialog(activity,AppConstants2.appName,AppConstants2.messageServiceSlow);
				if(progressDialog != null && !activity.isFinishing()){
					progressDialog.dismiss();
				}
			}
		} catch (Exception exception) {
			exception.printStackTrace();
			// Any error in parsing or in building the UI ends here: the progress dialog is
			// dismissed and the generic notice is shown.
			if(progressDialog != null && !activity.isFinishing()){
				progressDialog.dismiss();
			}
			AppUtils.showNotifyDialog(activity,AppConstants2.appName,AppConstants2.messageServiceSlow);
		}
	}
}
