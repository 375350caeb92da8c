/*
 * Derives a per-device key and uses it to encrypt and decrypt string values. buildSignKey must run
 * first, because both cipher methods read the key it stores.
 */
package cn.jj.jjgamesdk;

import android.content.Context;

import cn.jj.common.util.CipherUtil;
import cn.jj.util.CommonUtils;
import cn.jj.util.DeviceUtils;
import cn.jj.common.util.HashUtils;

class SignKeyHelper {
	
	private static byte signKey[] = null;
	
	private static String keySuffix = "lcbxpcxz";
	
	public static String buildSignKey(Context context) {
		String deviceId = DeviceUtils.getDeviceId2(context);
		// String.valueOf turns a null device id into the text "null" rather than failing.
		String signKeyStr = new StringBuilder(String.valueOf(deviceId)).append(keySuffix).toString();
		// Takes 16 characters of the hash, indices 10 to 25, as the key bytes.
		signKey = HashUtils.hash(signKeyStr).substring(10, 26).getBytes();
		return signKeyStr;
	}
	
	public static String encryptValue(String value) {
		// Empty or null input returns "" without using the key.
		return CommonUtils.isEmpty(value) ? "" : CipherUtil.encrypt(signKey, value);
	}
	
	public static String decryptValue(String encryptedValue) {
		return CommonUtils.isEmpty(encryptedValue) ? "" : CipherUtil.decrypt(signKey, encryptedValue);
	}
}
