/*
 * A single instance makes named traces; its collection flag lives only in memory, unlike Firebase,
 * which persists it.
 */
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

/** Stand-in for Firebase Performance Monitoring: traces are reported on standard output. */
public class FirebasePerformance {
	private static final FirebasePerformance instance = new FirebasePerformance();
	private boolean collectionEnabled = true;

	public static FirebasePerformance getInstance() {
		return instance;
	}

	public Trace newTrace(String name) {
		return new Trace(name);
	}

	public void setPerformanceCollectionEnabled(boolean enabled) {
		collectionEnabled = enabled;
	}

	public boolean isPerformanceCollectionEnabled() {
		return collectionEnabled;
	}
}
