/*
 * Drives the IAP plugin's Lua init end to end. PaidStore fills the billing client's static owned
 * list with purchases signed by a chosen key pair. The tests then check which of them survive
 * verification under the key passed from Lua.
 */
package plugin.tpngoogleiap;

import static org.junit.Assert.assertEquals;

import com.android.billingclient.api.BillingClient;
import com.naef.jnlua.LuaState;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.junit.Test;

public class LuaLoaderTest {

	/** Sets the billing stand-in to paid, for these tests alone. */
	static class PaidStore extends BillingClient {
		/**
		 * Signs exactly as GoogleIAP.verify checks: SHA1withRSA over UTF-8 bytes, then Base64.
		 */
		static void own(String data, KeyPair signer) throws Exception {
			Signature signature = Signature.getInstance("SHA1withRSA");
			signature.initSign(signer.getPrivate());
			signature.update(data.getBytes(StandardCharsets.UTF_8));
			owned.add(new Purchase(data, Base64.getEncoder().encodeToString(signature.sign())));
		}

		static void unpaid() {
			owned.clear();
		}
	}

	/** Returns what init with the key gives the callback: event, count, first purchase. */
	private static String init(String key) throws Exception {
		Path file = Files.createTempFile("test", ".lua");
		Files.writeString(file, "local iap = require 'plugin.tpngoogleiap'\n"
				+ "assert(not pcall(iap.init, function() end, {}) and not pcall(iap.init, 'no function', 'key'))\n"
				+ "local event, purchases\n"
				+ "iap.init(function(e, p) event, purchases = e, p end, '" + key + "')\n"
				+ "return event .. ' ' .. #purchases .. ' ' .. tostring(purchases[1])");
		// arg1 is the script's returned string; tostring(nil) gives "nil" when the list is empty.
		return new LuaState().run(file.toString()).arg1().tojstring();
	}

	@Test
	public void unpaidStoreCallsBackWithNoPurchases() throws Exception {
		// The unparseable key is never used, since nothing is owned, yet the callback still fires.
		assertEquals("init 0 nil", init("not a key"));
	}

	@Test
	public void onlyPurchasesSignedWithTheKeyAreKept() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		KeyPair app = generator.generateKeyPair();
		try {
			PaidStore.own("order-1", app);
			// order-2 is signed by a fresh pair, so it fails against app's public key and is
			// dropped, leaving a count of 1.
			PaidStore.own("order-2", generator.generateKeyPair());
			assertEquals("init 1 order-1", init(Base64.getEncoder().encodeToString(app.getPublic().getEncoded())));
		} finally {
			// owned is static, so purchases left behind would reach the unpaid test.
			PaidStore.unpaid();
		}
	}
}
