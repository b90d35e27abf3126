/*
 * Holds five package-private string fields for one notification entry, with no methods.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;

public class NotificationInfoModel implements Serializable {
    String title;
    String service;
    String paramter;
    String parent_id;
    String id;

}
