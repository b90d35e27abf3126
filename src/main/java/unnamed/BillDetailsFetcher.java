/*
 * Fetches the bill details for one bill-payment screen and writes the reply into that screen's
 * views. All the work starts in the constructor: it shows a modal progress dialog, builds a JSON
 * request from the RequestModel, the stored token and the logged-in user id, passes it through
 * AppUtils.decryptPrimary and enqueues it through ApiInterface.getResponse. The outcome arrives in
 * onResponse or onFailure of an anonymous callback; onResponse passes the reply through
 * AppUtils.decryptSecondary, parses it with Gson into a ResponseModel, and branches first on its
 * status and then on billType, which decides which Activity subclass the stored activity is cast
 * to. The dialog and the call sit in static fields that each new instance overwrites.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.R;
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

/**
 * There is nothing to call after construction: creating an instance sends the request, and
 * everything after that happens in the callback the constructor registers.
 */
public final class BillDetailsFetcher {
    /**
     * The screen that hosts the dialog and receives the results. The callbacks cast it to a
     * concrete Activity chosen by billType, so its runtime class must match the billType passed
     * in; otherwise the cast throws ClassCastException inside the try and the user gets the
     * slow-service message.
     */
    Activity activity;
    /**
     * Selects the case in both status switches. The first switch handles "3", "42", "5", "7", "4"
     * and "1"; the second handles the same values except "1". Any other value matches no case, so
     * the screen's views are left as they were.
     */
    final String billType;
    /**
     * Built once in the constructor; only its toString() text leaves this class, after passing
     * through decryptPrimary.
     */
    private JSONObject requestJson;
    /**
     * Static and reassigned on every construction. The callbacks dismiss the dialog through this
     * field, not through a local copy.
     */
    public static ProgressDialog progressDialog;
    /**
     * Static, public handle to the most recently built request. onFailure checks isCanceled on the
     * call it receives, so a cancelled call ends with the dialog closed and no message.
     */
    public static ApiCall<ApiResponseModel> apiCall;

    /**
     * The RequestModel supplies the category, sub-category, operator, mobile, top-up and special
     * values. The token and the user id come from AppUtils storage for the given activity.
     * billType is kept only for handling the reply and is never put into the request.
     */
    public BillDetailsFetcher(final Activity activity, RequestModel requestModel,final String billType) {

        this.activity = activity;
        this.billType = billType;
        // A fresh dialog is built for each fetch, with the app name as title and the please-wait
        // text as message.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants2.appName);
        progressDialog.setMessage(AppConstants2.messagePleaseWait);
        // Not cancelable, so the user cannot close it with back; it stays until one of the
        // callback paths below dismisses it.
        progressDialog.setCancelable(false);
        // Showing a dialog on an activity that is finishing can fail, so it is shown only while
        // the activity is still alive. The same isFinishing test guards every dismiss call in the
        // callbacks.
        if(!activity.isFinishing()) {
            progressDialog.show();
        }

        // Each put adds one key; the keys are AppConstants2 entries used as they stand. If any
        // step throws, for example when the login data has no user_info, the stack trace is
        // printed and the request is still sent with the keys put before the failure.
        try {
            requestJson = new JSONObject();
            // The token saved earlier by AppUtils. A reply whose status matches configCode08
            // replaces it through AppUtils.saveToken before any view is updated.
            requestJson.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            // Android's JSONObject.put removes the key when the value is null, so a null
            // RequestModel field leaves its key out of the request instead of sending a JSON null.
            requestJson.put(AppConstants2.encodedValue88, requestModel.CATEGORY_ID);
            requestJson.put(AppConstants2.encodedValue158, requestModel.SUB_CATEGORY_ID);
            requestJson.put(AppConstants2.encodedValue154, requestModel.OPERATOR_ID);
            requestJson.put(AppConstants2.encodedValue91, requestModel.U_MOBILE);
            // The user id is read through two field accesses with no null check, so a missing
            // login record ends the try block here and the keys below are not added.
            requestJson.put(AppConstants2.encodedValue113, AppUtils.getLoginData(activity).user_info.userId);
            requestJson.put(AppConstants2.encodedValue179, requestModel.IS_TOPUP);
            requestJson.put(AppConstants2.encodedValue180, requestModel.IS_SPECIAL);
            // This key carries the fixed value AppConstants2.encodedValue35, whatever the
            // RequestModel holds.
            requestJson.put(AppConstants2.encodedValue92, AppConstants2.encodedValue35);
            // AppUtils.generateRandomCode is called once per construction, so each request gets
            // its own value for this key rather than reusing one.
            requestJson.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON text is passed through AppUtils.decryptPrimary, and the result is the single
        // argument of ApiInterface.getResponse. The call is created from the Retrofit instance
        // returned by ApiClientFactory and stored in the static apiCall before it is enqueued.
        apiCall = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(AppUtils.decryptPrimary(requestJson.toString()));


        // enqueue returns at once, and the constructor ends here. The outcome is handled later by
        // onResponse for a reply or by onFailure for a failed call.
        apiCall.enqueue(new ApiCallback<ApiResponseModel>() {
            @Override
            public void onResponse(ApiResponse<ApiResponseModel> response) {
                // Only a reply with both a body and a non-null response string is parsed.
                // Otherwise the else at the bottom closes the dialog and shows the slow-service
                // message through showNotifyFinishDialog.
                if((response.body!=null) && (response.body.response!=null)){
                    ResponseModel responseModel;
                    try {
                        // The encoded reply text. It is trimmed before the length test and again
                        // before decoding, so surrounding whitespace neither counts as content nor
                        // reaches decryptSecondary.
                        String responseData = response.body.response;

                        // An empty or blank reply, such as "   ", skips decoding and goes to the
                        // else further down, which shows the slow-service message.
                        if(responseData.trim().length()>0){

                            if (responseData.trim().length() > 0) {
                                // decryptSecondary turns the trimmed text into the string that
                                // Gson parses next. If it throws, the catch at the end takes over
                                // while the dialog is still showing.
                                responseData = AppUtils.decryptSecondary(responseData.trim());
                                Gson gson = new Gson();
                                // Gson fills ResponseModel fields by matching names. A key missing
                                // from the reply leaves its field null, and the trim() or equals()
                                // calls below then throw NullPointerException into the catch.
                                responseModel = gson.fromJson(responseData, ResponseModel.class);
                                // The dialog is dismissed right after parsing and before the
                                // status checks, so it is closed whatever the status turns out to
                                // be. Exceptions thrown after this point go to the catch below,
                                // which dismisses it again and shows the timeout message.
                                if (progressDialog != null && !BillDetailsFetcher.this.activity.isFinishing()) {
                                    progressDialog.dismiss();
                                }

                                // status is compared with equals on the parsed object. A missing
                                // status (null), or a reply that Gson parses to null, throws
                                // NullPointerException and lands in the catch, which shows the
                                // timeout message.
                                if (responseModel.status.equals(AppConstants2.configCode08)) {
                                    // Save token
                                    AppUtils.saveToken(BillDetailsFetcher.this.activity, responseModel.token);

                                    // By this point the token has already been saved, so it stays
                                    // stored even if a view update below throws.
                                    switch (billType) {

                                        // Case "3" expects an ElectricityBillActivity. Each detail
                                        // field follows one rule: if its text is "0" after
                                        // trimming, the label, the value and two separators are
                                        // hidden; any other text shows them and puts the text into
                                        // the value view.
                                        case "3":
                                            // The cast sits inside the try, so a screen of another
                                            // class ends in the catch with the slow-service
                                            // message instead of crashing.
                                            ElectricityBillActivity electricityBillActivity = (ElectricityBillActivity) BillDetailsFetcher.this.activity;
                                            // The amount row is shown for every reply that reaches
                                            // this case, whatever the bill fields contain.
                                            electricityBillActivity.amountLayout.setVisibility(View.VISIBLE);

                                            // The whole bill block is hidden only when name,
                                            // bill_id and due_date are all "0". bill_date is not
                                            // part of this test: with those three at "0" and
                                            // bill_date "X", the block is hidden even though the
                                            // date views inside it are made visible below.
                                            if(responseModel.name.trim().equals("0") && responseModel.bill_id.trim().equals("0") && responseModel.due_date.trim().equals("0")) {
                                                electricityBillActivity.billLayout.setVisibility(View.GONE);
                                            }
                                            else {
                                                electricityBillActivity.billLayout.setVisibility(View.VISIBLE);
                                            }

                                            // Example: name " 0 " trims to "0" and hides the name
                                            // row, while name " A " shows it. The untrimmed text "
                                            // A " is what goes into the view.
                                            if(responseModel.name.trim().equals("0")) {
                                                electricityBillActivity.consumerNameLabelView.setVisibility(View.GONE);
                                                electricityBillActivity.consumerNameView.setVisibility(View.GONE);
                                                electricityBillActivity.separator1.setVisibility(View.GONE);
                                                electricityBillActivity.separator4.setVisibility(View.GONE);
                                            }
                                            else {
                                                electricityBillActivity.consumerNameLabelView.setVisibility(View.VISIBLE);
                                                electricityBillActivity.consumerNameView.setVisibility(View.VISIBLE);
                                                electricityBillActivity.separator1.setVisibility(View.VISIBLE);
                                                electricityBillActivity.separator4.setVisibility(View.VISIBLE);
                                                electricityBillActivity.consumerNameView.setText(responseModel.name);
                                            }

                                            // bill_id follows the same rule and toggles separator2
                                            // and separator5 together with its label and value.
                                            if(responseModel.bill_id.trim().equals("0")) {
                                                electricityBillActivity.billIdLabelView.setVisibility(View.GONE);
                                                electricityBillActivity.billIdView.setVisibility(View.GONE);
                                                electricityBillActivity.separator2.setVisibility(View.GONE);
                                                electricityBillActivity.separator5.setVisibility(View.GONE);
                                            }
                                            else {
                                                electricityBillActivity.billIdLabelView.setVisibility(View.VISIBLE);
                                                electricityBillActivity.billIdView.setVisibility(View.VISIBLE);
                                                electricityBillActivity.separator2.setVisibility(View.VISIBLE);
                                                electricityBillActivity.separator5.setVisibility(View.VISIBLE);
                                                electricityBillActivity.billIdView.setText(responseModel.bill_id);
                                            }

                                            // bill_date follows the same rule with separator3 and
                                            // separator6. Its value view is toggled before its
                                            // label, which makes no visible difference.
                                            if(responseModel.bill_date.trim().equals("0")) {
                                                electricityBillActivity.billDateView.setVisibility(View.GONE);
                                                electricityBillActivity.billDateLabelView.setVisibility(View.GONE);
                                                electricityBillActivity.separator3.setVisibility(View.GONE);
                                                electricityBillActivity.separator6.setVisibility(View.GONE);
                                            }
                                            else {
                                                electricityBillActivity.billDateView.setVisibility(View.VISIBLE);
                                                electricityBillActivity.billDateLabelView.setVisibility(View.VISIBLE);
                                                electricityBillActivity.separator3.setVisibility(View.VISIBLE);
                                                electricityBillActivity.separator6.setVisibility(View.VISIBLE);
                                                electricityBillActivity.billDateView.setText(responseModel.bill_date);
                                            }

                                            // due_date toggles only its label and value; no
                                            // separator belongs to it on this screen.
                                            if(responseModel.due_date.trim().equals("0")) {
                                                electricityBillActivity.dueDateLabelView.setVisibility(View.GONE);
                                                electricityBillActivity.dueDateView.setVisibility(View.GONE);
                                            }
                                            else {
                                                electricityBillActivity.dueDateLabelView.setVisibility(View.VISIBLE);
                                                electricityBillActivity.dueDateView.setVisibility(View.VISIBLE);
                                                electricityBillActivity.dueDateView.setText(responseModel.due_date);
                                            }

                                            // A null bill_amount takes the same path as a zero
                                            // amount: the field is emptied, made editable and
                                            // given the input text colour.
                                            if(responseModel.bill_amount!=null){

                                                // The amount is parsed as a double. "250.50" gives
                                                // 250.5, which is above zero, so the field shows
                                                // "250.50", is locked and uses textColorPrimaryDark.
                                                // "0" or "-5" are not above zero, so the field is
                                                // cleared for the user to type. Text that is not a
                                                // number throws NumberFormatException into the
                                                // catch.
                                                if(Double.parseDouble(responseModel.bill_amount)>0){
                                                    electricityBillActivity.amountField.setText(responseModel.bill_amount);
                                                    // Disabled, so the user cannot edit the amount the
                                                    // reply supplied. The else branches below enable it
                                                    // again, which undoes a lock left by an earlier
                                                    // reply on the same screen.
                                                    electricityBillActivity.amountField.setEnabled(false);
                                                    electricityBillActivity.amountField.setTextColor(electricityBillActivity.getResources().getColor(R.color.textColorPrimaryDark));
                                                }
                                                else{
                                                    electricityBillActivity.amountField.setText("");
                                                    electricityBillActivity.amountField.setEnabled(true);
                                                    electricityBillActivity.amountField.setTextColor(electricityBillActivity.getResources().getColor(R.color.edtTextcolor));
                                                }
                                            }
                                            else{
                                                // Same reset as the zero-amount branch, so an amount
                                                // locked by an earlier reply does not stay locked
                                                // when this reply has none.
                                                electricityBillActivity.amountField.setText("");
                                                electricityBillActivity.amountField.setEnabled(true);
                                                electricityBillActivity.amountField.setTextColor(electricityBillActivity.getResources().getColor(R.color.edtTextcolor));
                                            }
                                            // The button reads "Proceed To Pay" in every outcome
                                            // of this case, including when the amount is left
                                            // blank for the user to fill in.
                                            electricityBillActivity.processButton.setText("Proceed To Pay");
                                            break;

                                        // Case "42" expects a WaterBillActivity and applies the
                                        // same rules as case "3" to its own views. Here
                                        // separator11, separator12 and separator13 are paired with
                                        // separator1, separator2 and separator3.
                                        case "42":
                                            WaterBillActivity waterBillActivity = (WaterBillActivity) BillDetailsFetcher.this.activity;
                                            waterBillActivity.amountLayout.setVisibility(View.VISIBLE);

                                            // Same block test as case "3": only name, bill_id and
                                            // due_date take part, not bill_date.
                                            if(responseModel.name.trim().equals("0") && responseModel.bill_id.trim().equals("0") && responseModel.due_date.trim().equals("0")) {
                                                waterBillActivity.billLayout.setVisibility(View.GONE);
                                            }
                                            else {
                                                waterBillActivity.billLayout.setVisibility(View.VISIBLE);
                                            }

                                            // The name row pairs separator1 with separator11 here,
                                            // and the name text is set untrimmed, as in case "3".
                                            if(responseModel.name.trim().equals("0")) {
                                                waterBillActivity.consumerNameLabel.setVisibility(View.GONE);
                                                waterBillActivity.consumerNameText.setVisibility(View.GONE);
                                                waterBillActivity.separator1.setVisibility(View.GONE);
                                                waterBillActivity.separator11.setVisibility(View.GONE);
                                            }
                                            else {
                                                waterBillActivity.consumerNameLabel.setVisibility(View.VISIBLE);
                                                waterBillActivity.consumerNameText.setVisibility(View.VISIBLE);
                                                waterBillActivity.separator1.setVisibility(View.VISIBLE);
                                                waterBillActivity.separator11.setVisibility(View.VISIBLE);
                                                waterBillActivity.consumerNameText.setText(responseModel.name);
                                            }

                                            if(responseModel.bill_id.trim().equals("0")) {
                                                waterBillActivity.billIdLabel.setVisibility(View.GONE);
                                                waterBillActivity.billIdText.setVisibility(View.GONE);
                                                waterBillActivity.separator2.setVisibility(View.GONE);
                                                waterBillActivity.separator12.setVisibility(View.GONE);
                                            }
                                            else {
                                                waterBillActivity.billIdLabel.setVisibility(View.VISIBLE);
                                                waterBillActivity.billIdText.setVisibility(View.VISIBLE);
                                                waterBillActivity.separator2.setVisibility(View.VISIBLE);
                                                waterBillActivity.separator12.setVisibility(View.VISIBLE);
                                                waterBillActivity.billIdText.setText(responseModel.bill_id);
                                            }

                                            if(responseModel.bill_date.trim().equals("0")) {
                                                waterBillActivity.billDateText.setVisibility(View.GONE);
                                                waterBillActivity.billDateLabel.setVisibility(View.GONE);
                                                waterBillActivity.separator3.setVisibility(View.GONE);
                                                waterBillActivity.separator13.setVisibility(View.GONE);
                                            }
                                            else {
                                                waterBillActivity.billDateText.setVisibility(View.VISIBLE);
                                                waterBillActivity.billDateLabel.setVisibility(View.VISIBLE);
                                                waterBillActivity.separator3.setVisibility(View.VISIBLE);
                                                waterBillActivity.separator13.setVisibility(View.VISIBLE);
                                                waterBillActivity.billDateText.setText(responseModel.bill_date);
                                            }

                                            // As on the electricity screen, due_date has no
                                            // separators of its own.
                                            if(responseModel.due_date.trim().equals("0")) {
                                                waterBillActivity.billDueDateLabel.setVisibility(View.GONE);
                                                waterBillActivity.billDueDateText.setVisibility(View.GONE);
                                            }
                                            else {
                                                waterBillActivity.billDueDateLabel.setVisibility(View.VISIBLE);
                                                waterBillActivity.billDueDateText.setVisibility(View.VISIBLE);
                                                waterBillActivity.billDueDateText.setText(responseModel.due_date);
                                            }

                                            // Same amount rule as case "3": null or a value not
                                            // above zero leaves an editable, empty field; a number
                                            // that cannot be parsed ends in the catch.
                                            if(responseModel.bill_amount!=null){

                                                if(Double.parseDouble(responseModel.bill_amount)>0){
                                                    waterBillActivity.amountInput.setText(responseModel.bill_amount);
                                                    waterBillActivity.amountInput.setEnabled(false);
                                                    waterBillActivity.amountInput.setTextColor(waterBillActivity.getResources().getColor(R.color.textColorPrimaryDark));
                                                }
                                                else{
                                                    waterBillActivity.amountInput.setText("");
                                                    waterBillActivity.amountInput.setEnabled(true);
                                                    waterBillActivity.amountInput.setTextColor(waterBillActivity.getResources().getColor(R.color.edtTextcolor));
                                                }
                                            }
                                            else{
                                                waterBillActivity.amountInput.setText("");
                                                waterBillActivity.amountInput.setEnabled(true);
                                                waterBillActivity.amountInput.setTextColor(waterBillActivity.getResources().getColor(R.color.edtTextcolor));
                                            }
                                            // The label changes regardless of whether the amount
                                            // was filled in or left for the user.
                                            waterBillActivity.processButton.setText("Proceed To Pay");
                                            break;

                                        // Case "5" expects a LandlineandBroadbandBillActivity. The
                                        // rules match case "3", but this screen has no separators
                                        // to toggle, so each field changes only its label and
                                        // value.
                                        case "5":
                                            LandlineandBroadbandBillActivity landlineandBroadbandBillActivity = (LandlineandBroadbandBillActivity) BillDetailsFetcher.this.activity;
                                            landlineandBroadbandBillActivity.amountLayout.setVisibility(View.VISIBLE);

                                            // The bill block again depends only on name, bill_id
                                            // and due_date being "0".
                                            if(responseModel.name.trim().equals("0") && responseModel.bill_id.trim().equals("0") && responseModel.due_date.trim().equals("0")) {
                                                landlineandBroadbandBillActivity.billLayout.setVisibility(View.GONE);
                                            }
                                            else {
                                                landlineandBroadbandBillActivity.billLayout.setVisibility(View.VISIBLE);
                                            }

                                            if(responseModel.name.trim().equals("0")) {
                                                landlineandBroadbandBillActivity.consumerNameLabel.setVisibility(View.GONE);
                                                landlineandBroadbandBillActivity.consumerNameText.setVisibility(View.GONE);
                                            }
                                            else {
                                                landlineandBroadbandBillActivity.consumerNameLabel.setVisibility(View.VISIBLE);
                                                landlineandBroadbandBillActivity.consumerNameText.setVisibility(View.VISIBLE);
                                                landlineandBroadbandBillActivity.consumerNameText.setText(responseModel.name);
                                            }

                                            if(responseModel.bill_id.trim().equals("0")) {
                                                landlineandBroadbandBillActivity.billIdLabel.setVisibility(View.GONE);
                                                landlineandBroadbandBillActivity.billIdText.setVisibility(View.GONE);
                                            }
                                            else {
                                                landlineandBroadbandBillActivity.billIdLabel.setVisibility(View.VISIBLE);
                                                landlineandBroadbandBillActivity.billIdText.setVisibility(View.VISIBLE);
                                                landlineandBroadbandBillActivity.billIdText.setText(responseModel.bill_id);
                                            }

                                            if(responseModel.bill_date.trim().equals("0")) {
                                                landlineandBroadbandBillActivity.billDateText.setVisibility(View.GONE);
                                                landlineandBroadbandBillActivity.billDateLabel.setVisibility(View.GONE);
                                            }
                                            else {
                                                landlineandBroadbandBillActivity.billDateText.setVisibility(View.VISIBLE);
                                                landlineandBroadbandBillActivity.billDateLabel.setVisibility(View.VISIBLE);
                                                landlineandBroadbandBillActivity.billDateText.setText(responseModel.bill_date);
                                            }

                                            if(responseModel.due_date.trim().equals("0")) {
                                                landlineandBroadbandBillActivity.billDueDateLabel.setVisibility(View.GONE);
                                                landlineandBroadbandBillActivity.billDueDateText.setVisibility(View.GONE);
                                            }
                                            else {
                                                landlineandBroadbandBillActivity.billDueDateLabel.setVisibility(View.VISIBLE);
                                                landlineandBroadbandBillActivity.billDueDateText.setVisibility(View.VISIBLE);
                                                landlineandBroadbandBillActivity.billDueDateText.setText(responseModel.due_date);
                                            }

                                            // The amount is parsed only when it is not null. Any
                                            // parse failure is handled by the catch, which may
                                            // leave the fields above already updated.
                                            if(responseModel.bill_amount!=null){

                                                if(Double.parseDouble(responseModel.bill_amount)>0){
                                                    landlineandBroadbandBillActivity.amountInput.setText(responseModel.bill_amount);
                                                    landlineandBroadbandBillActivity.amountInput.setEnabled(false);
                                                    landlineandBroadbandBillActivity.amountInput.setTextColor(landlineandBroadbandBillActivity.getResources().getColor(R.color.textColorPrimaryDark));
                                                }
                                                else{
                                                    landlineandBroadbandBillActivity.amountInput.setText("");
                                                    landlineandBroadbandBillActivity.amountInput.setEnabled(true);
                                                    landlineandBroadbandBillActivity.amountInput.setTextColor(landlineandBroadbandBillActivity.getResources().getColor(R.color.edtTextcolor));
                                                }
                                            }
                                            else{
                                                landlineandBroadbandBillActivity.amountInput.setText("");
                                                landlineandBroadbandBillActivity.amountInput.setEnabled(true);
                                                landlineandBroadbandBillActivity.amountInput.setTextColor(landlineandBroadbandBillActivity.getResources().getColor(R.color.edtTextcolor));
                                            }
                                            // The button label is set last, so an exception in the
                                            // amount step leaves the previous label in place.
                                            landlineandBroadbandBillActivity.processButton.setText("Proceed To Pay");
                                            break;

                                        // Case "7" expects an InsuranceActivity. Its views use
                                        // other names (loutAmount, loutBill, the txt views,
                                        // edtAmount, btnProcess), but the same "0" and amount
                                        // rules apply, without separators.
                                        case "7":
                                            InsuranceActivity insuranceActivity = (InsuranceActivity) BillDetailsFetcher.this.activity;
                                            insuranceActivity.loutAmount.setVisibility(View.VISIBLE);

                                            // loutBill plays the role of billLayout: it is hidden
                                            // only when name, bill_id and due_date are all "0".
                                            if(responseModel.name.trim().equals("0") && responseModel.bill_id.trim().equals("0") && responseModel.due_date.trim().equals("0")) {
                                                insuranceActivity.loutBill.setVisibility(View.GONE);
                                            }
                                            else {
                                                insuranceActivity.loutBill.setVisibility(View.VISIBLE);
                                            }

                                            if(responseModel.name.trim().equals("0")) {
                                                insuranceActivity.txtConsumerNameLabel.setVisibility(View.GONE);
                                                insuranceActivity.txtConsumerName.setVisibility(View.GONE);
                                            }
                                            else {
                                                insuranceActivity.txtConsumerNameLabel.setVisibility(View.VISIBLE);
                                                insuranceActivity.txtConsumerName.setVisibility(View.VISIBLE);
                                                insuranceActivity.txtConsumerName.setText(responseModel.name);
                                            }

                                            if(responseModel.bill_id.trim().equals("0")) {
                                                insuranceActivity.txtBillIdLabel.setVisibility(View.GONE);
                                                insuranceActivity.txtBillId.setVisibility(View.GONE);
                                            }
                                            else {
                                                insuranceActivity.txtBillIdLabel.setVisibility(View.VISIBLE);
                                                insuranceActivity.txtBillId.setVisibility(View.VISIBLE);
                                                insuranceActivity.txtBillId.setText(responseModel.bill_id);
                                            }

                                            if(responseModel.bill_date.trim().equals("0")) {
                                                insuranceActivity.txtBillDate.setVisibility(View.GONE);
                                                insuranceActivity.txtBillDateLabel.setVisibility(View.GONE);
                                            }
                                            else {
                                                insuranceActivity.txtBillDate.setVisibility(View.VISIBLE);
                                                insuranceActivity.txtBillDateLabel.setVisibility(View.VISIBLE);
                                                insuranceActivity.txtBillDate.setText(responseModel.bill_date);
                                            }

                                            if(responseModel.due_date.trim().equals("0")) {
                                                insuranceActivity.txtBillDueDateLabel.setVisibility(View.GONE);
                                                insuranceActivity.txtBillDueDate.setVisibility(View.GONE);
                                            }
                                            else {
                                                insuranceActivity.txtBillDueDateLabel.setVisibility(View.VISIBLE);
                                                insuranceActivity.txtBillDueDate.setVisibility(View.VISIBLE);
                                                insuranceActivity.txtBillDueDate.setText(responseModel.due_date);
                                            }

                                            // edtAmount is filled and locked only for a parsed
                                            // value above zero; in every other outcome it is
                                            // emptied and editable.
                                            if(responseModel.bill_amount!=null){

                                                if(Double.parseDouble(responseModel.bill_amount)>0){
                                                    insuranceActivity.edtAmount.setText(responseModel.bill_amount);
                                                    insuranceActivity.edtAmount.setEnabled(false);
                                                    insuranceActivity.edtAmount.setTextColor(insuranceActivity.getResources().getColor(R.color.textColorPrimaryDark));
                                                }
                                                else{
                                                    insuranceActivity.edtAmount.setText("");
                                                    insuranceActivity.edtAmount.setEnabled(true);
                                                    insuranceActivity.edtAmount.setTextColor(insuranceActivity.getResources().getColor(R.color.edtTextcolor));
                                                }
                                            }
                                            else{
                                                insuranceActivity.edtAmount.setText("");
                                                insuranceActivity.edtAmount.setEnabled(true);
                                                insuranceActivity.edtAmount.setTextColor(insuranceActivity.getResources().getColor(R.color.edtTextcolor));
                                            }
                                            // btnProcess is this screen's process button and gets
                                            // the same "Proceed To Pay" label.
                                            insuranceActivity.btnProcess.setText("Proceed To Pay");
                                            break;

                                        // Case "4" expects a GasBillActivity and follows the same
                                        // rules as case "5", with no separators. The amount goes
                                        // into amountEdit.
                                        case "4":
                                            GasBillActivity gasBillActivity = (GasBillActivity) BillDetailsFetcher.this.activity;
                                            gasBillActivity.amountLayout.setVisibility(View.VISIBLE);

                                            // Same three-field test for hiding the whole bill
                                            // block.
                                            if(responseModel.name.trim().equals("0") && responseModel.bill_id.trim().equals("0") && responseModel.due_date.trim().equals("0")) {
                                                gasBillActivity.billLayout.setVisibility(View.GONE);
                                            }
                                            else {
                                                gasBillActivity.billLayout.setVisibility(View.VISIBLE);
                                            }

                                            if(responseModel.name.trim().equals("0")) {
                                                gasBillActivity.consumerNameLabelView.setVisibility(View.GONE);
                                                gasBillActivity.consumerNameView.setVisibility(View.GONE);
                                            }
                                            else {
                                                gasBillActivity.consumerNameLabelView.setVisibility(View.VISIBLE);
                                                gasBillActivity.consumerNameView.setVisibility(View.VISIBLE);
                                                gasBillActivity.consumerNameView.setText(responseModel.name);
                                            }

                                            if(responseModel.bill_id.trim().equals("0")) {
                                                gasBillActivity.billIdLabelView.setVisibility(View.GONE);
                                                gasBillActivity.billIdView.setVisibility(View.GONE);
                                            }
                                            else {
                                                gasBillActivity.billIdLabelView.setVisibility(View.VISIBLE);
                                                gasBillActivity.billIdView.setVisibility(View.VISIBLE);
                                                gasBillActivity.billIdView.setText(responseModel.bill_id);
                                            }

                                            if(responseModel.bill_date.trim().equals("0")) {
                                                gasBillActivity.billDateView.setVisibility(View.GONE);
                                                gasBillActivity.billDateLabelView.setVisibility(View.GONE);
                                            }
                                            else {
                                                gasBillActivity.billDateView.setVisibility(View.VISIBLE);
                                                gasBillActivity.billDateLabelView.setVisibility(View.VISIBLE);
                                                gasBillActivity.billDateView.setText(responseModel.bill_date);
                                            }

                                            if(responseModel.due_date.trim().equals("0")) {
                                                gasBillActivity.billDueDateLabelView.setVisibility(View.GONE);
                                                gasBillActivity.billDueDateView.setVisibility(View.GONE);
                                            }
                                            else {
                                                gasBillActivity.billDueDateLabelView.setVisibility(View.VISIBLE);
                                                gasBillActivity.billDueDateView.setVisibility(View.VISIBLE);
                                                gasBillActivity.billDueDateView.setText(responseModel.due_date);
                                            }

                                            // The amount logic matches the other bill screens, so
                                            // a reply amount of "0" leaves amountEdit empty and
                                            // editable.
                                            if(responseModel.bill_amount!=null){

                                                if(Double.parseDouble(responseModel.bill_amount)>0){
                                                    gasBillActivity.amountEdit.setText(responseModel.bill_amount);
                                                    gasBillActivity.amountEdit.setEnabled(false);
                                                    gasBillActivity.amountEdit.setTextColor(gasBillActivity.getResources().getColor(R.color.textColorPrimaryDark));
                                                }
                                                else{
                                                    gasBillActivity.amountEdit.setText("");
                                                    gasBillActivity.amountEdit.setEnabled(true);
                                                    gasBillActivity.amountEdit.setTextColor(gasBillActivity.getResources().getColor(R.color.edtTextcolor));
                                                }
                                            }
                                            else{
                                                gasBillActivity.amountEdit.setText("");
                                                gasBillActivity.amountEdit.setEnabled(true);
                                                gasBillActivity.amountEdit.setTextColor(gasBillActivity.getResources().getColor(R.color.edtTextcolor));
                                            }
                                            gasBillActivity.processButton.setText("Proceed To Pay");
                                            break;

                                        // Case "1" expects a MobileRechargeActivity and only
                                        // copies bill_amount into amountEdit. No layout, detail
                                        // field or button is changed, and the amount is not
                                        // parsed, so any non-blank text is accepted as it stands.
                                        case "1":
                                            MobileRechargeActivity mobileRechargeActivity = (MobileRechargeActivity) BillDetailsFetcher.this.activity;
                                            // A null or blank bill_amount leaves the field
                                            // unchanged, including anything the user already
                                            // typed.
                                            if((responseModel.bill_amount!=null) && (responseModel.bill_amount.trim().length()>0)) {
                                                mobileRechargeActivity.amountEdit.setText(responseModel.bill_amount);
                                            }
                                            break;
                                    }
                                }
                                else if(responseModel.status.equals(AppConstants2.configCode07)){
                                    // In the configCode07 branch the token is not saved, and only
                                    // the five bill screens are handled. With billType "1" the
                                    // dialog has already closed and nothing else happens.
                                    switch (billType) {

                                        case "3":
                                            ElectricityBillActivity electricityBillActivity = (ElectricityBillActivity) BillDetailsFetcher.this.activity;
                                            // Both the amount row and the bill block are hidden.
                                            // The amount is cleared and made editable again, which
                                            // undoes a locked amount left by an earlier reply.
                                            electricityBillActivity.amountLayout.setVisibility(View.GONE);
                                            electricityBillActivity.billLayout.setVisibility(View.GONE);
                                            electricityBillActivity.amountField.setText("");
                                            electricityBillActivity.amountField.setEnabled(true);

                                            // The label is chosen from the field's text right
                                            // after it was cleared above, so unless something
                                            // refills the field in between, the button reads "Get
                                            // Bill Amount".
                                            if(electricityBillActivity.amountField.getText().toString().length()>0) {
                                                electricityBillActivity.processButton.setText("Proceed To Pay");
                                            }
                                            else {
                                                electricityBillActivity.processButton.setText("Get Bill Amount");
                                            }
                                            // The reply's own message is shown after the views are
                                            // reset, so the screen behind the dialog is already in
                                            // its reset state.
                                            AppUtils.showNotifyDialog(BillDetailsFetcher.this.activity,AppConstants2.appName,responseModel.message);
                                            break;

                                        // Case "42" resets the WaterBillActivity in the same
                                        // order: hide both layouts, clear and enable the amount,
                                        // choose the label, then show the reply's message.
                                        case "42":
                                            WaterBillActivity waterBillActivity = (WaterBillActivity) BillDetailsFetcher.this.activity;
                                            waterBillActivity.amountLayout.setVisibility(View.GONE);
                                            waterBillActivity.billLayout.setVisibility(View.GONE);
                                            waterBillActivity.amountInput.setText("");
                                            waterBillActivity.amountInput.setEnabled(true);

                                            // Same label rule, read from amountInput after it was
                                            // just cleared.
                                            if(waterBillActivity.amountInput.getText().toString().length()>0) {
                                                waterBillActivity.processButton.setText("Proceed To Pay");
                                            }
                                            else {
                                                waterBillActivity.processButton.setText("Get Bill Amount");
                                            }
                                            AppUtils.showNotifyDialog(BillDetailsFetcher.this.activity,AppConstants2.appName,responseModel.message);
                                            break;

                                        // Case "5" applies the same reset to the
                                        // LandlineandBroadbandBillActivity views and then shows
                                        // the reply's message.
                                        case "5":
                                            LandlineandBroadbandBillActivity landlineandBroadbandBillActivity = (LandlineandBroadbandBillActivity) BillDetailsFetcher.this.activity;
                                            landlineandBroadbandBillActivity.amountLayout.setVisibility(View.GONE);
                                            landlineandBroadbandBillActivity.billLayout.setVisibility(View.GONE);
                                            landlineandBroadbandBillActivity.amountInput.setText("");
                                            landlineandBroadbandBillActivity.amountInput.setEnabled(true);

                                            if(landlineandBroadbandBillActivity.amountInput.getText().toString().length()>0) {
                                                landlineandBroadbandBillActivity.processButton.setText("Proceed To Pay");
                                            }
                                            else {
                                                landlineandBroadbandBillActivity.processButton.setText("Get Bill Amount");
                                            }
                                            AppUtils.showNotifyDialog(BillDetailsFetcher.this.activity,AppConstants2.appName,responseModel.message);
                                            break;

                                        // Case "7" hides loutAmount and loutBill, clears edtAmount
                                        // and sets btnProcess from its text, then shows the
                                        // message.
                                        case "7":
                                            InsuranceActivity insuranceActivity = (InsuranceActivity) BillDetailsFetcher.this.activity;
                                            insuranceActivity.loutAmount.setVisibility(View.GONE);
                                            insuranceActivity.loutBill.setVisibility(View.GONE);
                                            insuranceActivity.edtAmount.setText("");
                                            insuranceActivity.edtAmount.setEnabled(true);

                                            if(insuranceActivity.edtAmount.getText().toString().length()>0) {
                                                insuranceActivity.btnProcess.setText("Proceed To Pay");
                                            }
                                            else {
                                                insuranceActivity.btnProcess.setText("Get Bill Amount");
                                            }
                                            AppUtils.showNotifyDialog(BillDetailsFetcher.this.activity,AppConstants2.appName,responseModel.message);
                                            break;

                                        // Case "4" resets the GasBillActivity through amountEdit
                                        // and processButton, the same fields the first switch
                                        // fills in.
                                        case "4":
                                            GasBillActivity gasBillActivity = (GasBillActivity) BillDetailsFetcher.this.activity;
                                            gasBillActivity.amountLayout.setVisibility(View.GONE);
                                            gasBillActivity.billLayout.setVisibility(View.GONE);
                                            gasBillActivity.amountEdit.setText("");
                                            gasBillActivity.amountEdit.setEnabled(true);

                                            if(gasBillActivity.amountEdit.getText().toString().length()>0) {
                                                gasBillActivity.processButton.setText("Proceed To Pay");
                                            }
                                            else {
                                                gasBillActivity.processButton.setText("Get Bill Amount");
                                            }
                                            AppUtils.showNotifyDialog(BillDetailsFetcher.this.activity,AppConstants2.appName,responseModel.message);
                                            break;
                                    }
                                }
                                else if(responseModel.status.equals(AppConstants2.configCode09)){
                                    // For configCode09, AppUtils.logout runs before the alert, and
                                    // the alert shows the fixed AppConstants2.pendingTextB rather
                                    // than the reply's message.
                                    AppUtils.logout(BillDetailsFetcher.this.activity);
                                    AppUtils.showSecurityAlert(BillDetailsFetcher.this.activity, AppConstants2.pendingTextB);
                                }
                                else if(responseModel.status.equals(AppConstants2.noSelectionCode)) {
                                    // noSelectionCode shows the reply's message and leaves every
                                    // view as it was.
                                    AppUtils.showNotifyDialog(BillDetailsFetcher.this.activity,AppConstants2.appName,responseModel.message);
                                }
                                else if(responseModel.status.equals(AppConstants2.configCode10)) {
                                    // configCode10 is the only status that uses
                                    // showRedirectDialog. A status that matches none of the five
                                    // values gets no branch, so the dialog closes with no message.
                                    AppUtils.showRedirectDialog(BillDetailsFetcher.this.activity,AppConstants2.appName,responseModel.message);
                                }
                            }
                            else {
                                AppUtils.showNotifyDialog(BillDetailsFetcher.this.activity,AppConstants2.appName,AppConstants2.messageServiceSlow);
                            }
                        }
                        else{
                            // For a blank reply the message is shown first and the dialog closed
                            // after. This path skips the dismiss that follows parsing, so it has
                            // to close the dialog itself.
                            AppUtils.showNotifyDialog(BillDetailsFetcher.this.activity,AppConstants2.appName,AppConstants2.messageServiceSlow);
                            if (progressDialog != null && !BillDetailsFetcher.this.activity.isFinishing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }catch (Exception e){
                        // Exceptions from decryptSecondary, Gson, number parsing, the casts or
                        // null fields all end here. The error is printed, the dialog closed and
                        // the timeout message shown, but the views may be left half updated.
                        e.printStackTrace();
                        // The dialog may already be closed if the exception came after parsing, or
                        // still open if it came from decoding or Gson; this call handles both
                        // cases.
                        if (progressDialog != null && !BillDetailsFetcher.this.activity.isFinishing()) {
                            progressDialog.dismiss();
                        }
                        // Every exception leads to the same slow-service message as a blank reply,
                        // so the user cannot tell a decoding error from a bad field.
                        AppUtils.showNotifyDialog(BillDetailsFetcher.this.activity,AppConstants2.appName,AppConstants2.messageServiceSlow);
                    }
                }
                else{
                    // Reached when the body or its response string is null. It reads the outer
                    // activity field directly, the same object the other paths reach through
                    // BillDetailsFetcher.this.activity.
                    if (progressDialog != null && !activity.isFinishing()) {
                        progressDialog.dismiss();
                    }
                    // Unlike the paths that parse a reply, this uses showNotifyFinishDialog, as
                    // onFailure does.
                    AppUtils.showNotifyFinishDialog(activity,AppConstants2.appName,AppConstants2.messageServiceSlow);
                }
            }

            @Override
            public void onFailure(ApiCall<ApiResponseModel> call, Throwable throwable) {
                // A failed call lands here. The dialog is closed first, whatever the cause, and
                // before the cancel check.
                if (progressDialog != null && !activity.isFinishing()) {
                    progressDialog.dismiss();
                }
                // A cancelled call ends with the dialog closed and no message. Any other failure
                // shows the slow-service message through showNotifyFinishDialog.
                if(!call.isCanceled()){
                    AppUtils.showNotifyFinishDialog(activity,AppConstants2.appName,AppConstants2.messageServiceSlow);
                }
            }
        });
    }


}
