package com.google.firebase.perf.metrics;

import com.google.firebase.perf.FirebasePerformance;

/** Stand-in for a Firebase trace: a stopped trace prints its name and duration while collection is on. */
public class Trace {
	private final String name;
	private long startNanos;

	public Trace(String name) {
		this.name = name;
	}

	public void start() {
		startNanos = System.nanoTime();
	}

	/**
	 * Prints on every call here, even for an unstarted or repeated stop, whereas Firebase logs an
	 * error and records nothing in those cases.
	 */
	public void stop() {
		if (FirebasePerformance.getInstance().isPerformanceCollectionEnabled()) {
			System.out.println("trace " + name + ": " + (System.nanoTime() - startNanos) / 1000000 + " ms");
		}
	}
}
