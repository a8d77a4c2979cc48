/*
 * Turns the billing client's purchase list into the data strings handed to a Lua callback. It
 * keeps only purchases whose Base64 signature is a valid SHA1withRSA signature over the UTF-8 data
 * under the app's Base64 X.509 RSA key. verify rebuilds that key for every purchase and maps any
 * decode or crypto failure to false.
 */
package plugin.tpngoogleiap;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClient.Purchase;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import org.love2d.android.LuaCallback;

public class GoogleIAP {

	/**
	 * Calls back once with "init" and the data of the owned purchases whose signature verifies
	 * against publicKey, the app's Base64 RSA public key.
	 */
	public void init(LuaCallback callback, String publicKey) {
		List<String> purchases = new ArrayList<>();
		for (Purchase purchase : BillingClient.queryPurchases()) {
			if (verify(publicKey, purchase)) {
				purchases.add(purchase.data);
			}
		}
		// Fires even when nothing verified, with an empty list.
		callback.invoke("init", purchases);
	}

	private static boolean verify(String publicKey, Purchase purchase) {
		try {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initVerify(KeyFactory.getInstance("RSA")
					.generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
			signature.update(purchase.data.getBytes(StandardCharsets.UTF_8));
			return signature.verify(Base64.getDecoder().decode(purchase.signature));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			// Bad Base64 in the key or signature and unparseable key bytes land here, so one
			// malformed purchase is dropped rather than fatal.
			return false;
		}
	}
}
