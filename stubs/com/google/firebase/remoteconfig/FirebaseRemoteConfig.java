package com.google.firebase.remoteconfig;

/** Stand-in for Firebase Remote Config: the server's values are Java system properties named as the keys. */
public class FirebaseRemoteConfig {
	private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

	public static FirebaseRemoteConfig getInstance() {
		return instance;
	}

	public FirebaseRemoteConfigValue getValue(String key) {
		return new FirebaseRemoteConfigValue(System.getProperty(key));
	}
}
