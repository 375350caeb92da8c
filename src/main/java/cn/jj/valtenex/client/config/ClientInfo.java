/*
 * Each getter fetches one key as a string through get and converts it to the wanted type.
 */
package cn.jj.valtenex.client.config;

import java.util.Properties;

/**
 * The platform Service's settings. A system property combplat.&lt;key&gt; overrides the key.
 */
public class ClientInfo {
	private final Properties settings;

	public ClientInfo(Properties settings) {
		this.settings = settings;
	}

	private String get(String key) {
		// A system property comes first, then settings, then "": port=8080 in settings with
		// combplat.port=9000 set gives getPort 9000.
		return System.getProperty("combplat." + key, settings.getProperty(key, ""));
	}

	public String getHost() {
		return get("host");
	}

	public String getTestHost() {
		return get("testHost");
	}

	public int getPort() {
		// An empty or non-numeric value throws NumberFormatException, here and in the other
		// numeric getters.
		return Integer.parseInt(get("port"));
	}

	public short getCommand() {
		return Short.parseShort(get("command"));
	}

	public short getVersion() {
		return Short.parseShort(get("version"));
	}

	public int getClientId() {
		return Integer.parseInt(get("clientId"));
	}

	public String getAppVersion() {
		return get("appVersion");
	}

	public UserType getUserType() {
		// Needs the exact constant name, such as AbroadUser; anything else throws
		// IllegalArgumentException.
		return UserType.valueOf(get("userType"));
	}

	public String getPackageName() {
		return get("packageName");
	}

	public boolean getAccountData() {
		return Boolean.parseBoolean(get("accountData"));
	}

	public String getRootDir() {
		return get("rootDir");
	}

	public String getDataDir() {
		return get("dataDir");
	}

	public String getCacheDir() {
		return get("cacheDir");
	}
}
