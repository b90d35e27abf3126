/*
 * Supplies one page of plans for a category, operator, region and plan id to one of three plan tab
 * fragments. The constructor either replays a saved first-page reply or calls completeRequest,
 * which sends the request over the network. Both paths end in receiveResponse, which decodes the
 * text, parses it and routes it by tabName to that fragment's static handlePlansResponse. A saved
 * copy is used only for page "1" when checkServiceUpdate reports "0", and only replies whose
 * currentpage is 1 are saved.
 */
package unnamed;

import android.app.Activity;

import com.google.gson.Gson;

import org.json.JSONObject;

import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsEvenFragment;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsOddFragment;
import recharge.billpayment.rmcl.fragment.rechargeandbillpay.PlanTabsThirdFragment;
import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class PlanListLoader
{
    private Activity activity;
    /**
     * Holds the saved text read in the constructor, then the decoded text of the reply last
     * handled by receiveResponse.
     */
    private String responseText;
    private RequestModel request;
    /**
     * Set only when the saved copy is replayed; it keeps receiveResponse from saving the token
     * carried in that stored reply.
     */
    private boolean fromSavedCopy;
    /**
     * Only "Odd", "Even" and "Third" reach a fragment; any other value drops success and
     * configCode07 replies silently, and null makes the switch throw into the catch.
     */
    private final String tabName;
    private final String pageKey;
    /**
     * Static, so each new loader replaces the stored call.
     */
    public static ApiCall<ApiResponseModel> call;

    public PlanListLoader(Activity activity_ctx, RequestModel requestModel, String filterName, String currentPage)
    {
        activity = activity_ctx;
        request = requestModel;
        tabName = filterName;
        pageKey = currentPage;

        try
        {
            // The key joins five parts with "+"; category 1, operator 12, region 3 and plan 2 give
            // servicePlanList + "+1+12+3+2". receiveResponse writes the same key, so both must
            // stay in step.
            responseText = AppUtils.getSavedValue(activity, AppConstants.servicePlanList + "+"
                    + request.CATEGORY_ID + "+" + request.OPERATOR_ID + "+" + request.REGION_ID + "+" + request.PLAN_ID);

            // the first page is served from the saved response when one is available
            if(request.PAGE_NO.equals("1"))
            {
                // Any result other than "0" sends even page 1 to the network, bypassing a saved
                // copy.
                if(AppUtils.checkServiceUpdate(activity, AppConstants.servicePlanList).equals("0"))
                {
                    if(responseText.length() > 0)
                    {
                        // The flag is set before the replay because receiveResponse reads it to
                        // decide whether to save the token.
                        fromSavedCopy = true;
                        // The replay runs inside the constructor and no network call is made.
                        receiveResponse(responseText);
                    }
                    else
                    {
                        completeRequest();
                    }
                }
                else
                {
                    completeRequest();
                }
            }
            else
            {
                // Later pages always come from the network and are never read from storage.
                completeRequest();
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the plan request; it runs only when no saved copy was replayed, so fromSavedCopy stays
     * false and the reply's token is saved.
     */
    private void completeRequest()
    {
        try
        {
            JSONObject params = new JSONObject();
            params.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            params.put(AppConstants2.encodedValue154, request.OPERATOR_ID);
            params.put(AppConstants2.encodedValue155, request.REGION_ID);
            params.put(AppConstants2.encodedValue88, request.CATEGORY_ID);
            params.put(AppConstants2.encodedValue159, request.PLAN_ID);
            params.put("DAYOIDPBZIBLJC", request.PAGE_NO);
            params.put(AppConstants2.encodedValue113, AppUtils.getLoginData(activity).user_info.userId);
            // The service value is AppConstants.servicePlanList, the same constant that starts the
            // cache key.
            params.put(AppConstants2.encodedValue92, AppConstants.servicePlanList);
            params.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());

            call = ApiClientFactory.getRetrofit().create(ApiInterface.class).getResponse(AppUtils.decryptPrimary(params.toString()));
            call.enqueue(new ApiCallback<ApiResponseModel>()
            {
                @Override
                public void onResponse(ApiResponse<ApiResponseModel> response)
                {
                    // A missing body or inner string shows the service-slow dialog, and no
                    // fragment is called.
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
                    // A cancelled call fails silently; other failures show the service-slow
                    // dialog.
                    if(!call.isCanceled())
                    {
                        AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }
            });
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Handles both a replayed saved copy and a live reply, so its input is always in undecoded
     * form and is decoded here in both cases.
     */
    final void receiveResponse(String objectResponse)
    {
        String errorMsg;

        try
        {
            if(objectResponse.trim().length() > 0)
            {
                responseText = AppUtils.decryptSecondary(objectResponse.trim());

                Gson gson = new Gson();
                ResponseModel responseModel = gson.fromJson(responseText, ResponseModel.class);

                if(responseModel.status.equals(AppConstants2.configCode08))
                {
                    if(!fromSavedCopy)
                    {
                        AppUtils.saveToken(activity, responseModel.token);
                    }
                    // Saving follows the reply's currentpage, not request.PAGE_NO. The undecoded
                    // text is kept because a later replay passes it back through this method,
                    // which decodes it again.
                    if(responseModel.currentpage == 1)
                    {
                        // the response is saved as received, before decryption
                        AppUtils.savePrefString(activity, AppConstants.servicePlanList + "+" + request.CATEGORY_ID + "+" + request.OPERATOR_ID + "+" + request.REGION_ID + "+" + request.PLAN_ID, objectResponse);
                    }

                    switch (tabName)
                    {
                        case "Odd":
                            // Success passes "0" as the last argument, while configCode07 passes
                            // an empty string; the fragment gets the parsed model in both cases.
                            PlanTabsOddFragment.handlePlansResponse(activity, responseModel, tabName, pageKey, request.CATEGORY_ID, "0");
                            break;
                        case "Even":
                            PlanTabsEvenFragment.handlePlansResponse(activity, responseModel, tabName, pageKey, request.CATEGORY_ID, "0");
                            break;
                        case "Third":
                            PlanTabsThirdFragment.handlePlansResponse(activity, responseModel, tabName, pageKey, request.CATEGORY_ID, "0");
                            break;
                    }
                }
                else if(responseModel.status.equals(AppConstants2.configCode07))
                {
                    errorMsg = "";
                    switch (tabName)
                    {
                        case "Odd":
                            PlanTabsOddFragment.handlePlansResponse(activity, responseModel, tabName, pageKey, request.CATEGORY_ID, errorMsg);
                            break;
                        case "Even":
                            PlanTabsEvenFragment.handlePlansResponse(activity, responseModel, tabName, pageKey, request.CATEGORY_ID, errorMsg);
                            break;
                        case "Third":
                            PlanTabsThirdFragment.handlePlansResponse(activity, responseModel, tabName, pageKey, request.CATEGORY_ID, errorMsg);
                            break;
                    }
                }
                else if(responseModel.status.equals(AppConstants2.configCode09))
                {
                    // Logout comes before the security alert, and no fragment is called for this
                    // status.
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
                // A blank reply reaches no fragment, so the tab waiting on it gets no
                // handlePlansResponse call.
                errorMsg = AppConstants2.messageServiceSlow;
                AppUtils.showNotifyDialog(activity, AppConstants2.appName, errorMsg);
            }
        }
        catch(Exception ex)
        {
            // Parse failures, a null status and a null tabName all land here, so a bad stored copy
            // shows the same alert as a network problem.
            ex.printStackTrace();
            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
        }
    }
}
