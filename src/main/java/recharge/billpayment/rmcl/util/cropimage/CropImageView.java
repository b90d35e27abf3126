package recharge.billpayment.rmcl.util.cropimage;

/**
 * Holds the option types the photo picker builder (CropImage.a) accepts. The picker hands the
 * picked image back whole, so these options choose nothing yet.
 */
public final class CropImageView {

    private CropImageView() {
    }

    /**
     * Guideline display while cropping.
     */
    public enum c {
        ON
    }

    /**
     * Shape of the crop window.
     */
    public enum b {
        RECTANGLE
    }

    /**
     * Further crop option of the builder.
     */
    public enum i {
        c
    }
}
