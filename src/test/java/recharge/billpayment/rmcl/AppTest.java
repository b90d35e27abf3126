package recharge.billpayment.rmcl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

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
     * Robolectric makes a new Application for every test in one JVM, while the app's statics live on: the
     * once-per-process analytics set-up is cleared after each test so the next MyApplication.onCreate can run it.
     */
    @After
    public void endProcess() throws ReflectiveOperationException {
        java.lang.reflect.Field trackers = unnamed.AnalyticsTrackers.class.getDeclaredField("instance");
        trackers.setAccessible(true);
        trackers.set(null, null);
    }
}
