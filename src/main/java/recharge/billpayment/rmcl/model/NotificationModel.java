/*
 * Holds four package-private strings: button title, screen number, image and message.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;

public class NotificationModel implements Serializable {
    String button_title;
    String screen_no;
    String image;
    String message;
}
