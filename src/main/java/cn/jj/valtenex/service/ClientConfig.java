/*
 * Lazily loads combplat.properties from the app's raw resources into a ClientInfo and caches it
 * for all later calls.
 */
package cn.jj.valtenex.service;

import cn.jj.Bubble.R;
import cn.jj.valtenex.client.config.ClientInfo;
import cn.jj.util.Logger;

import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the settings that ship with the app (res/raw/combplat.properties) once.
 */
public class ClientConfig {
	private static ClientInfo instance = null;

	public static ClientInfo getInstance() {
		if (instance == null) {
			Properties settings = new Properties();
			try {
				InputStream in = JJCombPlatService.getInstance().getResources()
						.openRawResource(R.raw.combplat);
				settings.load(in);
				in.close();
			} catch (Exception e) {
				// The error is only logged; ClientInfo is still built from whatever loaded,
				// possibly nothing, and cached, so the file is never read again.
				Logger.error(Logger.tag("ClientConfig"), "read settings failed:" + e.toString());
			}
			instance = new ClientInfo(settings);
		}
		return instance;
	}
}
