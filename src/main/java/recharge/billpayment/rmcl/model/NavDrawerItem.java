/*
 * Holds a private title and a notify flag, with no methods that expose them.
 */
package recharge.billpayment.rmcl.model;

import java.io.Serializable;

public class NavDrawerItem implements Serializable {

    private String title;
    private boolean showNotify;

}
