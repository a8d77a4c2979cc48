package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Play billing, not rebuilt: it answers unpaid, so the player owns nothing. */
public class BillingClient {
	protected static final List<Purchase> owned = new ArrayList<>();

	public static List<Purchase> queryPurchases() {
		return new ArrayList<>(owned);
	}

	/** A purchase's data and its Base64 signature. */
	public static class Purchase {
		public final String data;
		public final String signature;

		public Purchase(String data, String signature) {
			this.data = data;
			this.signature = signature;
		}
	}
}
