/*
 * Holds a response's message, status and response text; only response is public.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;

public class ApiResponseModel implements Serializable {
    String message;
    String status;
    public String response;
}
