/*
 * Keeps one process-wide holder that creates a Google Analytics tracker per Target on first
 * request and caches it. initialize2 must be called exactly once before getInstance2. A second
 * initialize2, or a getInstance2 before it, throws IllegalStateException.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import recharge.billpayment.rmcl.R;

/**
 * Used to access {@link Tracker} objects for app.
 */
public final class AnalyticsTrackers {

	public enum Target { APP }

	private static AnalyticsTrackers instance;

	public static synchronized void initialize2(Context context) {
		if (instance != null) {
			throw new IllegalStateException("Extra call to initialize analytics trackers");
		}

		instance = new AnalyticsTrackers(context);
	}

	public static synchronized AnalyticsTrackers getInstance2() {
		if (instance == null) {
			throw new IllegalStateException("Call initialize() before getInstance()");
		}

		return instance;
	}

	private final Map<Target, Tracker> trackers = new HashMap<>();
	private final Context appContext;

	private AnalyticsTrackers(Context context) {
		// Only the application context is kept, so the static instance does not hold on to the
		// activity passed in.
		appContext = context.getApplicationContext();
	}

	public synchronized Tracker get(Target target) {
		// The first request for a target builds its tracker from the app_tracker XML config, and
		// later calls return the cached one. synchronized makes concurrent first calls share a
		// single tracker.
		if (!trackers.containsKey(target)) {
			Tracker o = null;
			switch (target) {
				case APP:
					o = GoogleAnalytics.getInstance(appContext).newTracker(R.xml.app_tracker);
					break;
				default:
					throw new IllegalArgumentException("Unhandled analytics target " + target);
			}
			trackers.put(target, o);
		}

		return trackers.get(target);
	}


}
