/*
 * Holds post fields and raw bytes and, unlike the other models, is not Serializable.
 */
package recharge.billpayment.rmcl.model;

public class CustomPostModel {
    String user_reference_id, title,webUrl,tagId,tagTitle,coordinate_x,coordinate_y;

    byte[] bytes;
}
