package com.google.firebase.remoteconfig;

/** Stand-in for a Remote Config value. */
public class FirebaseRemoteConfigValue {
	private final String value;

	FirebaseRemoteConfigValue(String value) {
		this.value = value;
	}

	/** 0 where the key has no value, 2 where the server set one. */
	public int getSource() {
		return value == null ? 0 : 2;
	}

	public boolean asBoolean() {
		// Any value other than "true", ignoring case, gives false here, whereas Firebase also
		// accepts values such as "1" or "yes" and throws on unknown strings.
		return Boolean.parseBoolean(value);
	}
}
