/*
 * Declares four calls to the same POST endpoint for a Retrofit client; three send form-encoded
 * fields and one sends a multipart part.
 */
package recharge.billpayment.rmcl.util;

import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.ResponseModel;

import okhttp3.RequestBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import unnamed.ApiCall;

public interface ApiInterface {

    /**
     * This call and the next send the same details field and differ only in the model the response
     * is parsed into.
     */
    @FormUrlEncoded
    @POST("Tkplsn")
    ApiCall<ResponseModel> getDirectResponse(@Field("details") String details);

    @FormUrlEncoded
    @POST("Tkplsn")
    ApiCall<ApiResponseModel> getResponse(@Field("details") String details);

    /**
     * Sends the problem text as a second form field next to details.
     */
    @FormUrlEncoded
    @POST("Tkplsn")
    ApiCall<ApiResponseModel> getRegistorProblem(@Field("details") String details, @Field("JEUCICUHDLCOQE") String problem);

    @Multipart
    @POST("Tkplsn")
    ApiCall<ApiResponseModel> postDataWithoutMedia(@Part("details") RequestBody description);
}
