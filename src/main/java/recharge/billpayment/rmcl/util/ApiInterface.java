package recharge.billpayment.rmcl.util;

import recharge.billpayment.rmcl.model.ApiResponseModel;
import recharge.billpayment.rmcl.model.ResponseModel;

import unnamed.ado;
import unnamed.aen;
import unnamed.aep;
import unnamed.aew;
import unnamed.aez;
import unnamed.afb;
import unnamed.xt;

/**
 * All four calls share one path value and differ only in their parameters and the response type
 * they map to.
 */
public interface ApiInterface {

    @aep
    @aez(a = "Tkplsn")
    ado<ResponseModel> getDirectResponse(@aen(a = "details") String details);

    @aep
    @aez(a = "Tkplsn")
    ado<ApiResponseModel> getResponse(@aen(a = "details") String details);

    @aep
    @aez(a = "Tkplsn")
    ado<ApiResponseModel> getRegistorProblem(@aen(a = "details") String details, @aen(a = "JEUCICUHDLCOQE") String problem);

    @aew
    @aez(a = "Tkplsn")
    ado<ApiResponseModel> postDataWithoutMedia(@afb(a = "details") xt description);
}
