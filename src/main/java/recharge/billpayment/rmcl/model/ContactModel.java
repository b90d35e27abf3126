/*
 * Serializable passenger contact record whose seven string fields have package access only.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;

public class ContactModel implements Serializable{

    String  age, id, name,seatNo, passengerTitle, passengerName,phone;
}
