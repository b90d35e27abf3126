package recharge.billpayment.rmcl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;
import recharge.billpayment.rmcl.activity.OfferAndPromoCodeActivity;
import recharge.billpayment.rmcl.model.CartModel;
import unnamed.AppConstants;
import unnamed.AppUtils;

/** Base of the app's tests: a fresh backend stand-in state and a driver that runs the app from its launcher. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Seeded users of stubs/backend/seed.json. */
    protected static final String ASHA = "9876543210", ASHA_PASSWORD = "Asha@1234";
    protected static final String RAVI = "9123456780", RAVI_PASSWORD = "Ravi@1234";
    protected static final String IMRAN = "9000000001", IMRAN_PASSWORD = "Imran@1234";

    protected AppDriver app;

    @Before
    public void freshApp() {
        backend().reset();
        app = new AppDriver();
    }

    protected static BackendServer backend() {
        return AppDriver.backend();
    }

    /**
     * The stand-in and the settings that point the app at it come before a test class's own statics load app classes:
     * AppConstants2.faqUrl reads app.webUrl once, when its class loads.
     */
    static {
        AppDriver.backend();
    }

    /** The cart the last screen saved for the checkout. */
    protected CartModel savedCart() {
        return new Gson().fromJson(AppUtils.getCart(RuntimeEnvironment.getApplication()), CartModel.class);
    }

    /** The checkout is open, for this category and order type. */
    protected void assertCheckoutOpened(String categoryId, String orderType) {
        assertTrue(app.current() instanceof OfferAndPromoCodeActivity);
        Intent checkout = app.current().getIntent();
        assertEquals(categoryId, checkout.getStringExtra(AppConstants.CATEGORY_ID_KEY));
        assertEquals(orderType, checkout.getStringExtra(AppConstants.orderTypeKey));
    }
}
