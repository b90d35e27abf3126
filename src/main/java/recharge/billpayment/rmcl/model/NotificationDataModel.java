/*
 * Holds a notification's title, description, image and integer count, which is 0 when unset.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;

public class NotificationDataModel implements Serializable {
    String title;
    String description;
    String image;
    int notification_count;
}
