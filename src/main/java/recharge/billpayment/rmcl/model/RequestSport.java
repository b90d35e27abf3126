package recharge.billpayment.rmcl.model;

/**
 * Unlike the other models this class does not implement Serializable, so it cannot be written
 * through Java serialization or nested inside one that is.
 */
public class RequestSport {
	String method;
	String resourcePath;
}
