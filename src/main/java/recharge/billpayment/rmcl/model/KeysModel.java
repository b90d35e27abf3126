/*
 * Holds one string per named hash as package-private fields with no methods, so only code in this
 * package can read or set them, and Serializable lets an instance travel whole.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;

public class KeysModel implements Serializable {
    String edit_user_card_hash;
    String delete_user_card_hash;
    String get_user_cards_hash;
    String get_merchant_ibibo_codes_hash;
    String payment_related_details_for_mobile_sdk_hash;
    String vas_for_mobile_sdk_hash;
    String verify_payment_hash;
    String check_isDomestic_hash;
    String check_offer_status_hash;
    String payment_hash;
    String save_user_card_hash;
}
