/*
 * Looks up the operator and region for a typed number, then updates the mobile-recharge or
 * datacard screen that asked. The constructor builds a JSON request from the logged-in user's id,
 * the token, U_MOBILE, CATEGORY_ID, a fixed action value and a random code, and enqueues it
 * through ApiInterface with no progress dialog. On configCode08 it saves the token, then for
 * CATEGORY_ID "1" or "6" copies the operator and region names, ids and image into static fields on
 * SplashScreenActivity, switches the prepaid/postpaid tabs by subCategoryId, shows or hides plan
 * browsing, the plan-type group and the time message, and fills the operator field or reloads the
 * operator list. An empty reply, a parse or field error, or configCode07 calls
 * resetOperatorSelection on the screen instead.
 */
package unnamed;

import android.app.Activity;
import android.text.InputFilter;
import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.activity.SplashScreenActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.DatacardActivity;
import recharge.billpayment.rmcl.activity.rechargeandbillpay.MobileRechargeActivity;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class RechargeLookup {

    /**
     * Static, so each lookup overwrites the call from the previous one; onFailure stays silent
     * when it was cancelled.
     */
    public static ApiCall<ApiResponseModel> pendingCall;
    Activity activity;
    RequestModel requestModel;

    /**
     * The activity must be a MobileRechargeActivity when CATEGORY_ID is "1" and a DatacardActivity
     * when it is "6"; for any other id a configCode08 reply only saves the token.
     */
    public RechargeLookup(Activity activity, final RequestModel requestModel) {
        this.activity = activity;
        this.requestModel = requestModel;
        try {
            JSONObject jsonRequest = new JSONObject();
            // The user id comes from stored login data, not from the request model.
            jsonRequest.put(AppConstants2.encodedValue113, AppUtils.getLoginData(activity).user_info.userId);
            jsonRequest.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            jsonRequest.put(AppConstants2.encodedValue91, requestModel.U_MOBILE);
            jsonRequest.put(AppConstants2.encodedValue88, requestModel.CATEGORY_ID);
            jsonRequest.put(AppConstants2.encodedValue92, AppConstants2.encodedValue42);
            jsonRequest.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());

            pendingCall = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(AppUtils.decryptPrimary(jsonRequest.toString()));

            pendingCall.enqueue(new ApiCallback<ApiResponseModel>() {
                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response) {

                    // A missing body or response field shows the finishing notify dialog and
                    // leaves the operator selection as it is.
                    if (response.body != null && response.body.response != null) {

                        ApiResponseModel apiResponse = response.body;
                        String responseText = apiResponse.response;
                        try {

                            // Whitespace-only text is handled like an empty reply: selection reset
                            // plus the slow-service message.
                            if (responseText.trim().length() > 0) {

                                String decryptedResponse = AppUtils.decryptSecondary(responseText.trim());

                                Gson gson = new Gson();
                                ResponseModel responseModel = gson.fromJson(decryptedResponse, ResponseModel.class);
                                // A null status throws here and ends in the catch, which resets
                                // the selection; a status matching no code does nothing.
                                if (responseModel.status.equals(AppConstants2.configCode08)) {
                                    AppUtils.saveToken(activity, responseModel.token);

                                    // CATEGORY_ID is trimmed before each comparison, so " 1" also
                                    // selects the mobile branch.
                                    if (requestModel.CATEGORY_ID.trim().equals("1")) {

                                        final MobileRechargeActivity mobileActivity = (MobileRechargeActivity) activity;
                                        // The reply is applied only if the number field still
                                        // holds exactly 10 characters when it arrives, since the
                                        // user may have edited it after the request; this check
                                        // counts untrimmed length, while the bill check further
                                        // down trims.
                                        if (mobileActivity.mobileNoEdit.getText().toString().length() == 10) {
                                            SplashScreenActivity.operatorImage = responseModel.result.image;

                                            // A null operatorName throws here into the catch below,
                                            // which resets the operator selection and shows the
                                            // timeout message.
                                            SplashScreenActivity.mobileOperatorName = responseModel.result.operatorName.trim();
                                            // These region and operator values stay in static
                                            // fields for other screens to read; the
                                            // not-10-characters branch resets the ids to "0".
                                            SplashScreenActivity.mobileRegionName = responseModel.result.regionName;
                                            SplashScreenActivity.mobileRegionId = responseModel.result.regionID;
                                            SplashScreenActivity.mobileOperatorId = responseModel.result.operatorID;

                                            // When subCategoryId is null or neither "1" nor "2",
                                            // isPostpaid and the tabs keep their earlier state,
                                            // and that state drives the later bill lookup.
                                            if (responseModel.result.subCategoryId != null) {
                                                if (responseModel.result.subCategoryId.equals("1")) {
                                                    // "1" selects prepaid: the prepaid tab turns red,
                                                    // plan browsing is shown, and the time message is
                                                    // hidden.
                                                    mobileActivity.isPostpaid = false;
                                                    mobileActivity.prepaidTab.setBackgroundResource(R.drawable.round_red);
                                                    mobileActivity.prepaidTab.setTextColor(mobileActivity.getResources().getColor(R.color.white));
                                                    mobileActivity.postpaidTab.setBackgroundResource(R.drawable.white_round_bg);
                                                    mobileActivity.postpaidTab.setTextColor(mobileActivity.getResources().getColor(R.color.title));

                                                    mobileActivity.browsePlanLayout.setVisibility(View.VISIBLE);
                                                    mobileActivity.rechargeTypeGroup.setVisibility(View.GONE);

                                                    mobileActivity.timeMessageText.setVisibility(View.GONE);

                                                    // The amount field's maximum length comes from the
                                                    // amountLimit of entry categoryIndex in the "1" list
                                                    // of operatorCategoriesMap; for example "4" allows
                                                    // at most four digits, up to 9999, while null or "0"
                                                    // leaves the current filters; a non-numeric value
                                                    // throws in parseInt and the catch resets the
                                                    // selection.
                                                    if (mobileActivity.operatorCategoriesMap.get("1").get(mobileActivity.categoryIndex).amountLimit != null
                                                            && !mobileActivity.operatorCategoriesMap.get("1").get(mobileActivity.categoryIndex).amountLimit.equals("0"))
                                                    mobileActivity.amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(mobileActivity.operatorCategoriesMap.get("1").get(mobileActivity.categoryIndex).amountLimit))});

                                                } else if (responseModel.result.subCategoryId.equals("2")) {
                                                    // "2" selects postpaid: plan browsing is hidden, and
                                                    // the time message is shown and refreshed through
                                                    // updateTimeMessage.
                                                    mobileActivity.isPostpaid = true;
                                                    mobileActivity.postpaidTab.setBackgroundResource(R.drawable.round_red);
                                                    mobileActivity.postpaidTab.setTextColor(mobileActivity.getResources().getColor(R.color.white));
                                                    mobileActivity.prepaidTab.setBackgroundResource(R.drawable.white_round_bg);
                                                    mobileActivity.prepaidTab.setTextColor(mobileActivity.getResources().getColor(R.color.title));

                                                    mobileActivity.browsePlanLayout.setVisibility(View.GONE);
                                                    mobileActivity.rechargeTypeGroup.setVisibility(View.GONE);

                                                    mobileActivity.timeMessageText.setVisibility(View.VISIBLE);
                                                    mobileActivity.updateTimeMessage();

                                                    // The postpaid limit is read from
                                                    // amountLimitPostpaid of the same "1" list entry,
                                                    // under the same null and "0" rules as prepaid.
                                                    if (mobileActivity.operatorCategoriesMap.get("1").get(mobileActivity.categoryIndex).amountLimitPostpaid != null
                                                            && !mobileActivity.operatorCategoriesMap.get("1").get(mobileActivity.categoryIndex).amountLimitPostpaid.equals("0"))
                                                        mobileActivity.amountEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(mobileActivity.operatorCategoriesMap.get("1").get(mobileActivity.categoryIndex).amountLimitPostpaid))});
                                                }
                                            }

                                            // An empty operator name leaves the field untouched
                                            // and reloads the full operator list so the user can
                                            // pick one.
                                            if (responseModel.result.operatorName.length() > 0) {
                                                mobileActivity.operatorEdit.setText(responseModel.result.operatorName);
                                            } else {
                                                mobileActivity.loadOperators(mobileActivity);
                                            }

                                            // In the prepaid path a null value throws at trim and
                                            // ends in the catch; postpaid never trims it.
                                            mobileActivity.showPlanTypeSelect = responseModel.result.isShowPlanTypeSelect;
                                            // The plan-type group is shown only for prepaid with
                                            // showPlanTypeSelect "1", overriding the GONE set in
                                            // the prepaid branch above; postpaid always hides it.
                                            if (!mobileActivity.isPostpaid) {
                                                if (mobileActivity.showPlanTypeSelect.trim().equals("1"))
                                                    mobileActivity.rechargeTypeGroup.setVisibility(View.VISIBLE);
                                                else
                                                    mobileActivity.rechargeTypeGroup.setVisibility(View.GONE);
                                            } else {
                                                mobileActivity.rechargeTypeGroup.setVisibility(View.GONE);
                                            }
                                        } else {
                                            // When the field no longer holds 10 characters, the
                                            // image is cleared, ids reset to "0", the amount
                                            // emptied and the operator list reloaded, while the
                                            // stored names are kept.
                                            SplashScreenActivity.operatorImage = "";
                                            mobileActivity.loadOperators(mobileActivity);
                                            SplashScreenActivity.mobileRegionId = "0";
                                            SplashScreenActivity.mobileOperatorId = "0";
                                            mobileActivity.amountEdit.setText("");
                                        }

                                        // Hidden after either the applied or the reset path, but
                                        // only on configCode08 for category "1".
                                        mobileActivity.operatorSearchProgress.setVisibility(View.GONE);

                                        // A bill lookup starts only when postpaid is selected, the
                                        // trimmed number has 10 characters and isFetchBill is
                                        // exactly "1".
                                        if (mobileActivity.isPostpaid) {
                                            if (mobileActivity.mobileNoEdit.getText().toString().trim().length() == 10) {
                                                if (responseModel.result.isFetchBill != null
                                                        && responseModel.result.isFetchBill.equals("1")) {
                                                    mobileActivity.requestPostpaidLookup();
                                                }
                                            }
                                        }

                                        // Recorded even when no lookup started above; a null
                                        // isFetchBill gives false.
                                        mobileActivity.postpaidLookupEnabled = responseModel.result.isFetchBill != null
                                                && responseModel.result.isFetchBill.equals("1");

                                    } else if (requestModel.CATEGORY_ID.trim().equals("6")) {

                                        // Datacard mirrors the mobile flow, without the amount
                                        // filter and the bill fetch. planTypeLocked is true for
                                        // postpaid, as in DatacardActivity.
                                        final DatacardActivity datacardActivity = (DatacardActivity) activity;
                                        // As in the mobile branch, the reply is applied only if
                                        // the input still holds exactly 10 untrimmed characters.
                                        if (datacardActivity.mobileInput.getText().toString().length() == 10) {
                                            SplashScreenActivity.operatorImage = responseModel.result.image;

                                            SplashScreenActivity.datacardOperatorName = responseModel.result.operatorName.trim();
                                            SplashScreenActivity.datacardRegionName = responseModel.result.regionName;
                                            SplashScreenActivity.datacardRegionId = responseModel.result.regionID;
                                            SplashScreenActivity.datacardOperatorId = responseModel.result.operatorID;

                                            if (responseModel.result.subCategoryId != null) {
                                                if (responseModel.result.subCategoryId.equals("1")) {
                                                    // planTypeLocked false marks prepaid and allows the
                                                    // plan-type group below.
                                                    datacardActivity.planTypeLocked = false;
                                                    datacardActivity.prepaidTab.setBackgroundResource(R.drawable.round_red);
                                                    datacardActivity.prepaidTab.setTextColor(datacardActivity.getResources().getColor(R.color.white));
                                                    datacardActivity.postpaidTab.setBackgroundResource(R.drawable.white_round_bg);
                                                    datacardActivity.postpaidTab.setTextColor(datacardActivity.getResources().getColor(R.color.title));

                                                    datacardActivity.browsePlanLayout.setVisibility(View.VISIBLE);
                                                    datacardActivity.rechargeTypeGroup.setVisibility(View.GONE);
                                                    datacardActivity.timeMessage.setVisibility(View.GONE);
                                                } else if (responseModel.result.subCategoryId.equals("2")) {
                                                    datacardActivity.planTypeLocked = true;
                                                    datacardActivity.postpaidTab.setBackgroundResource(R.drawable.round_red);
                                                    datacardActivity.postpaidTab.setTextColor(datacardActivity.getResources().getColor(R.color.white));
                                                    datacardActivity.prepaidTab.setBackgroundResource(R.drawable.white_round_bg);
                                                    datacardActivity.prepaidTab.setTextColor(datacardActivity.getResources().getColor(R.color.title));

                                                    datacardActivity.browsePlanLayout.setVisibility(View.GONE);
                                                    datacardActivity.rechargeTypeGroup.setVisibility(View.GONE);
                                                    datacardActivity.timeMessage.setVisibility(View.VISIBLE);
                                                    // Postpaid here calls showRemark where the mobile
                                                    // branch calls updateTimeMessage.
                                                    datacardActivity.showRemark(datacardActivity);
                                                }
                                            }

                                            // With planTypeLocked true the && stops before trim,
                                            // so a null planTypeSelect only throws for prepaid;
                                            // for example unlocked with "1" shows the group,
                                            // anything else hides it.
                                            datacardActivity.planTypeSelect = responseModel.result.isShowPlanTypeSelect;
                                            datacardActivity.rechargeTypeGroup.setVisibility(!datacardActivity.planTypeLocked
                                                    && datacardActivity.planTypeSelect.trim().equals("1") ? View.VISIBLE : View.GONE);

                                            if (responseModel.result.operatorName.length() > 0) {
                                                datacardActivity.operatorInput.setText(responseModel.result.operatorName);
                                            } else {
                                                datacardActivity.loadOperators(datacardActivity);
                                            }
                                        } else {
                                            // Unlike the mobile reset, the operator list is
                                            // reloaded before the image and ids are cleared.
                                            datacardActivity.loadOperators(datacardActivity);
                                            SplashScreenActivity.operatorImage = "";
                                            SplashScreenActivity.datacardRegionId = "0";
                                            SplashScreenActivity.datacardOperatorId = "0";
                                            datacardActivity.amountInput.setText("");
                                        }

                                        // Hidden after both the applied and the reset path of the
                                        // datacard branch.
                                        datacardActivity.searchProgress.setVisibility(View.GONE);
                                    }
                                } else if (responseModel.status.equals(AppConstants2.configCode07)) {
                                    // configCode07 resets the operator selection without any
                                    // message.
                                    if (requestModel.CATEGORY_ID.trim().equals("1")) {
                                        MobileRechargeActivity mobileActivity = (MobileRechargeActivity) activity;
                                        mobileActivity.resetOperatorSelection();
                                    } else if (requestModel.CATEGORY_ID.trim().equals("6")) {
                                        final DatacardActivity datacardActivity = (DatacardActivity) activity;
                                        datacardActivity.resetOperatorSelection();
                                    }
                                } else if (responseModel.status.equals(AppConstants2.configCode09)) {
                                    // The session is cleared before the alert is shown.
                                    AppUtils.logout(activity);
                                    AppUtils.showSecurityAlert(activity, AppConstants2.pendingTextB);
                                } else if (responseModel.status.equals(AppConstants2.noSelectionCode)) {
                                    AppUtils.showNotifyDialog(activity, AppConstants2.appName, responseModel.message);
                                } else if (responseModel.status.equals(AppConstants2.configCode10)) {
                                    AppUtils.showRedirectDialog(activity, AppConstants2.appName, responseModel.message);
                                }
                            } else {
                                // Empty text resets the selection and then shows the slow-service
                                // message.
                                if (requestModel.CATEGORY_ID.trim().equals("1")) {
                                    MobileRechargeActivity mobileActivity = (MobileRechargeActivity) activity;
                                    mobileActivity.resetOperatorSelection();
                                } else if (requestModel.CATEGORY_ID.trim().equals("6")) {
                                    final DatacardActivity datacardActivity = (DatacardActivity) activity;
                                    datacardActivity.resetOperatorSelection();
                                }

                                AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any exception above, from parsing, a null field, a cast or parseInt,
                            // resets the selection of the matching screen and shows the
                            // slow-service message.
                            if (requestModel.CATEGORY_ID.trim().equals("1")) {
                                MobileRechargeActivity mobileActivity = (MobileRechargeActivity) activity;
                                mobileActivity.resetOperatorSelection();
                            } else if (requestModel.CATEGORY_ID.trim().equals("6")) {
                                DatacardActivity datacardActivity = (DatacardActivity) activity;
                                datacardActivity.resetOperatorSelection();
                            }
                            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                        }
                    } else {
                        // Unlike the empty-text case, no reset happens here; the finishing notify
                        // dialog is shown instead.
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }

                @Override
                public void onFailure(ApiCall<ApiResponseModel> call, Throwable t) {
                    // Cancelled lookups fail without a message.
                    if (!call.isCanceled()) {
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }
            });

        } catch (Exception e) {
            // Failures while building or enqueuing the request are only printed.
            e.printStackTrace();
        }
    }
}
