/*
 * Requests one page of orders with the user's filters and fills either the order-history list or
 * the pick-order list, chosen by listType. It calls getDirectResponse, whose body is already a
 * ResponseModel, so the reply needs no decoding or Gson step. A first-page reply sets up the
 * adapter and recycler; later pages add to the activity's existing list and notify its existing
 * adapter, so a first page must have been handled before later ones arrive. Status configCode07
 * shows the empty state; configCode09, noSelectionCode and configCode10 get the logout, notify and
 * redirect handling used by the other request classes.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;

import org.json.JSONObject;

import recharge.billpayment.rmcl.activity.PickOrderActivity;
import recharge.billpayment.rmcl.activity.YourOrderActivity;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.util.ApiInterface;

public final class OrderListRequest {
    Activity activity;
    /**
     * Either "OrderList" or "PickOrder"; any other value only saves the token on success.
     */
    String listType;
    /**
     * Static, so a new instance replaces the call stored by an earlier one.
     */
    public static ApiCall<ResponseModel> apiCall;

    public OrderListRequest(Activity activity, RequestModel requestModel, String listType) {
        this.activity = activity;
        this.listType = listType;
        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put(AppConstants2.encodedValue90, AppUtils.getToken(activity));
            // Null values here are left out of the body, because org.json's JSONObject.put with a
            // null value removes the key.
            requestJson.put(AppConstants2.encodedValue113, requestModel.USER_ID);
            requestJson.put("DAYOIDPBZIBLJC", requestModel.PAGE_NO);
            requestJson.put(AppConstants2.encodedValue140, requestModel.FROM_DATE);
            requestJson.put(AppConstants2.encodedValue141, requestModel.TO_DATE);
            requestJson.put(AppConstants2.encodedValue142, requestModel.ORDER_NUMBER);
            requestJson.put(AppConstants2.encodedValue143, requestModel.ORDER_STATUS_ID);
            // Only the order type is defaulted to an empty string, so its key is always sent.
            if (requestModel.ORDER_TYPE_ID != null)
                requestJson.put(AppConstants2.encodedValue144, requestModel.ORDER_TYPE_ID);
            else
                requestJson.put(AppConstants2.encodedValue144, "");
            // Request type for this call is encodedValue09.
            requestJson.put(AppConstants2.encodedValue92, AppConstants2.encodedValue09);
            requestJson.put(AppConstants2.encodedValue93, AppUtils.generateRandomCode());

            // getDirectResponse is used instead of getResponse, so the callback gets a
            // ResponseModel rather than a string to decode.
            apiCall = ApiClientFactory.getRetrofit().create(ApiInterface.class).getDirectResponse(AppUtils.decryptPrimary(requestJson.toString()));
            apiCall.enqueue(new ApiCallback<ResponseModel>() {
                @Override
                public void onResponse(ApiResponse<ResponseModel> response) {
                    // Only a null body is rejected; the model's fields are checked in onResponse.
                    if (response.body != null) {
                        OrderListRequest.this.onResponse(response.body);
                    } else {
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                    }
                }

                @Override
                public void onFailure(ApiCall<ResponseModel> call, Throwable t) {
                    // A canceled call ends without a message.
                    if (!call.isCanceled())
                        AppUtils.showNotifyFinishDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors in the status branches are printed and show the slow-service notice; each list type
     * also has its own inner catch.
     */
    private void onResponse(ResponseModel responseModel) {
        try {
            if (responseModel.status.equals(AppConstants2.configCode08)) {
                AppUtils.saveToken(activity, responseModel.token);
                // A null listType throws here and ends in the outer catch.
                switch (listType) {
                    case "OrderList":
                        YourOrderActivity yourOrderActivity = (YourOrderActivity) activity;
                        try {
                            // totalItems gets total_items, currentPage gets total_pages and
                            // lastPage gets currentpage; the branch below keys on lastPage, the
                            // page number the server returned. For example currentpage 1 resets
                            // the list and currentpage 3 appends to it.
                            yourOrderActivity.totalItems = responseModel.total_items;
                            yourOrderActivity.currentPage = responseModel.total_pages;
                            yourOrderActivity.lastPage = responseModel.currentpage;
                            // The first page replaces the list, later pages are appended
                            if (yourOrderActivity.lastPage == 1) {
                                // A fresh list is set first, so an empty first page leaves orders
                                // empty rather than holding an earlier result.
                                yourOrderActivity.orders = new ArrayList<>();
                                if (responseModel.data != null && responseModel.data.size() > 0) {
                                    yourOrderActivity.orders = responseModel.data;
                                    yourOrderActivity.emptyLayout.setVisibility(View.GONE);
                                    yourOrderActivity.progressBar.setVisibility(View.GONE);
                                    yourOrderActivity.messageText.setVisibility(View.GONE);
                                    yourOrderActivity.noDataLayout.setVisibility(View.GONE);
                                    yourOrderActivity.orderRecycler.setVisibility(View.VISIBLE);
                                    // A new adapter is built over the activity's orders list, so
                                    // later pages added to that list appear after
                                    // notifyDataSetChanged.
                                    yourOrderActivity.orderRecycler.addItemDecoration(new DividerDecoration(activity.getResources()));
                                    yourOrderActivity.orderAdapter = new OrderListAdapter(activity, yourOrderActivity.orders, "AllOrder");
                                    yourOrderActivity.orderRecycler.setAdapter(yourOrderActivity.orderAdapter);
                                    yourOrderActivity.orderRecycler.setLayoutManager(yourOrderActivity.layoutManager);
                                } else {
                                    yourOrderActivity.emptyLayout.setVisibility(View.VISIBLE);
                                    yourOrderActivity.progressBar.setVisibility(View.GONE);
                                    yourOrderActivity.messageText.setVisibility(View.VISIBLE);
                                    yourOrderActivity.noDataLayout.setVisibility(View.VISIBLE);
                                    yourOrderActivity.messageText.setText(responseModel.message);
                                    yourOrderActivity.orderRecycler.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-empty later page is appended; an empty one shows the empty
                                // state only when nothing was loaded before, otherwise the current
                                // list stays visible.
                                if (responseModel.data != null && responseModel.data.size() > 0) {
                                    // Needs orders and orderAdapter from the first page; if either
                                    // is null the inner catch prints and shows the slow-service
                                    // notice.
                                    yourOrderActivity.orders.addAll(responseModel.data);
                                    yourOrderActivity.orderAdapter.notifyDataSetChanged();
                                } else if (yourOrderActivity.orders.size() == 0) {
                                    yourOrderActivity.emptyLayout.setVisibility(View.VISIBLE);
                                    yourOrderActivity.progressBar.setVisibility(View.GONE);
                                    yourOrderActivity.messageText.setVisibility(View.VISIBLE);
                                    yourOrderActivity.noDataLayout.setVisibility(View.VISIBLE);
                                    yourOrderActivity.messageText.setText(responseModel.message);
                                    yourOrderActivity.orderRecycler.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            // The break below still runs after this catch, so the outer status
                            // handling is not repeated.
                            e.printStackTrace();
                            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
                        }
                        break;
                    case "PickOrder":
                        PickOrderActivity pickOrderActivity = (PickOrderActivity) activity;
                        try {
                            // pageCount takes total_items and pageSize takes currentpage; pageSize
                            // 1 is handled as the first page.
                            pickOrderActivity.pageCount = responseModel.total_items;
                            pickOrderActivity.pageSize = responseModel.currentpage;
                            if (pickOrderActivity.pageSize == 1) {
                                if (responseModel.data != null && responseModel.data.size() > 0) {
                                    // On the first page the data is added to categoryList rather
                                    // than replacing it, so anything already in that list is kept.
                                    pickOrderActivity.categoryList.addAll(responseModel.data);
                                    pickOrderActivity.noDataLayout.setVisibility(View.GONE);
                                    pickOrderActivity.progressBar.setVisibility(View.GONE);
                                    pickOrderActivity.messageText.setVisibility(View.GONE);
                                    pickOrderActivity.noImageLayout.setVisibility(View.GONE);
                                    pickOrderActivity.recyclerView.setVisibility(View.VISIBLE);
                                    pickOrderActivity.recyclerView.addItemDecoration(new DividerDecoration(activity.getResources()));
                                    pickOrderActivity.orderAdapter = new OrderListAdapter(activity, pickOrderActivity.categoryList, "pickOrder");
                                    pickOrderActivity.recyclerView.setAdapter(pickOrderActivity.orderAdapter);
                                    pickOrderActivity.recyclerView.setLayoutManager(pickOrderActivity.layoutManager);
                                } else {
                                    pickOrderActivity.noDataLayout.setVisibility(View.VISIBLE);
                                    pickOrderActivity.progressBar.setVisibility(View.GONE);
                                    pickOrderActivity.messageText.setVisibility(View.VISIBLE);
                                    pickOrderActivity.noImageLayout.setVisibility(View.VISIBLE);
                                    pickOrderActivity.messageText.setText(responseModel.message);
                                    pickOrderActivity.recyclerView.setVisibility(View.GONE);
                                }
                            } else {
                                // A non-null but empty later page changes nothing; the empty state
                                // appears only when data is null and categoryList is empty.
                                if (responseModel.data != null) {
                                    if (responseModel.data.size() > 0) {
                                        pickOrderActivity.categoryList.addAll(responseModel.data);
                                        pickOrderActivity.orderAdapter.notifyDataSetChanged();
                                    }
                                } else if (pickOrderActivity.categoryList.size() == 0) {
                                    pickOrderActivity.noDataLayout.setVisibility(View.VISIBLE);
                                    pickOrderActivity.progressBar.setVisibility(View.GONE);
                                    pickOrderActivity.messageText.setVisibility(View.VISIBLE);
                                    pickOrderActivity.noImageLayout.setVisibility(View.VISIBLE);
                                    pickOrderActivity.messageText.setText(responseModel.message);
                                    pickOrderActivity.recyclerView.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            // Errors in the pick-order branch are only printed, with no dialog.
                            e.printStackTrace();
                        }
                        break;
                }

            } else if (responseModel.status.equals(AppConstants2.configCode07)) {
                // For configCode07 both screens show the empty state with the server message and
                // hide the list.
                switch (listType) {
                    case "OrderList":
                        YourOrderActivity yourOrderActivity = (YourOrderActivity) activity;
                        yourOrderActivity.progressBar.setVisibility(View.GONE);
                        yourOrderActivity.emptyLayout.setVisibility(View.VISIBLE);
                        yourOrderActivity.progressBar.setVisibility(View.GONE);
                        yourOrderActivity.messageText.setVisibility(View.VISIBLE);
                        yourOrderActivity.noDataLayout.setVisibility(View.VISIBLE);
                        yourOrderActivity.messageText.setText(responseModel.message);
                        yourOrderActivity.orderRecycler.setVisibility(View.GONE);
                        // Offer a reset only when a filter is set
                        if (yourOrderActivity.fromDate.length() > 0 || yourOrderActivity.toDate.length() > 0 || yourOrderActivity.orderStatusId.length() > 0 || yourOrderActivity.orderTypeId.length() > 0 || yourOrderActivity.orderNumber.length() > 0) {
                            yourOrderActivity.refreshIcon.setVisibility(View.VISIBLE);
                        } else {
                            yourOrderActivity.refreshIcon.setVisibility(View.GONE);
                        }
                        break;
                    case "PickOrder":
                        PickOrderActivity pickOrderActivity = (PickOrderActivity) activity;
                        pickOrderActivity.noDataLayout.setVisibility(View.VISIBLE);
                        pickOrderActivity.progressBar.setVisibility(View.GONE);
                        pickOrderActivity.messageText.setVisibility(View.VISIBLE);
                        pickOrderActivity.noImageLayout.setVisibility(View.VISIBLE);
                        pickOrderActivity.messageText.setText(responseModel.message);
                        pickOrderActivity.recyclerView.setVisibility(View.GONE);
                        break;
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

        } catch (Exception e) {
            e.printStackTrace();
            // The message is shown without finishing the activity.
            AppUtils.showNotifyDialog(activity, AppConstants2.appName, AppConstants2.messageServiceSlow);
        }
    }
}
