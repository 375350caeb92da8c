package cn.jj.Bubble;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

public class Utils {
	/**
	 * STATE_KEY, TN_KEY and OUT_TN_KEY are the keys PayResultHandler puts into its event payloads.
	 */
	public static String SEPARATOR = "~";
	public static String STATE_KEY = "state";
	public static String TN_KEY = "tn";
	public static String OUT_TN_KEY = "outtn";

	/**
	 * Returns the body on HTTP 200, and "-1" on any other status or exception. It allows 4 s to
	 * connect and 5 s per read, leaves out imsi and iccid when they are null, decodes the reply as
	 * GBK, and shuts the client down in finally on every path.
	 */
	static String postUpdateRequest(String apiUrl, String curVer, String model, String sysVer, String imsi, String iccid, String processor, String mac, String cpromoter, String token) {
		String ret = "-1";
		StringBuffer sb = new StringBuffer();
		HttpClient client = new DefaultHttpClient();
		try {
			client.getParams().setParameter(
					CoreConnectionPNames.CONNECTION_TIMEOUT, 4000);
			client.getParams().setParameter(
					CoreConnectionPNames.SO_TIMEOUT, 5000);

			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new BasicNameValuePair("cur_ver", curVer));
			nvps.add(new BasicNameValuePair("model", model));
			nvps.add(new BasicNameValuePair("sys_ver", sysVer));
			if (imsi != null) {
				nvps.add(new BasicNameValuePair("imsi", imsi));
			}
			if (iccid != null) {
				nvps.add(new BasicNameValuePair("iccid", iccid));
			}
			nvps.add(new BasicNameValuePair("processor", processor));
			nvps.add(new BasicNameValuePair("mac", mac));
			nvps.add(new BasicNameValuePair("cpromoter", cpromoter));
			nvps.add(new BasicNameValuePair("token", token));

			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, HTTP.UTF_8);
			HttpPost post = new HttpPost(apiUrl);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity httpEntity = response.getEntity();
				BufferedReader br = new BufferedReader(new InputStreamReader(
						httpEntity.getContent(), "GBK"));
				String line;
				while ((line = br.readLine()) != null) {
					sb.append(line);
				}

				// Lines are joined without separators, so line breaks in the reply are lost.
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client.getConnectionManager().shutdown();
		}

		return ret;
	}

	// Returns the update info only if a newer or compulsory version is announced
	static Hashtable parseUpdateInfo(String curVer, String res) {
		Hashtable retInfo = new Hashtable();
		// curVer must be an integer string, or Integer.valueOf throws before any parsing is done.
		int iVersionID = Integer.valueOf(curVer);
		boolean isUpdate = false;
		String decodeValue = decodeUnicode(res);
		if (decodeValue.indexOf("ApkVersion") < 0) {
			return null;
		}

		String key = "VersionID";
		int i = decodeValue.indexOf(key);
		if (i > 0) {
			String tmp = decodeValue.substring(i);
			int index = tmp.indexOf(",\"");
			// Numeric fields skip the two characters `":` and end at the next `,"`, so
			// VersionID":12," gives "12".
			String versionID = tmp.substring(key.length() + 2, index);
			retInfo.put(key, versionID);
			if (Integer.valueOf(versionID) > iVersionID) {
				isUpdate = true;
			}
		}

		key = "FileURL";
		i = decodeValue.indexOf(key);
		if (i > 0) {
			String tmp = decodeValue.substring(i);
			int index = tmp.indexOf("\",\"");
			String value = tmp.substring(key.length() + 3, index)
					.replaceAll("\\\\", "");
			retInfo.put(key, value);
		}

		key = "HashCode";
		i = decodeValue.indexOf(key);
		if (i > 0) {
			String tmp = decodeValue.substring(i);
			int index = tmp.indexOf("\",\"");
			String value = tmp.substring(key.length() + 3, index);
			retInfo.put(key, value);
		}

		key = "Comment";
		i = decodeValue.indexOf(key);
		if (i > 0) {
			String tmp = decodeValue.substring(i);
			int index = tmp.indexOf("\",\"");
			String value = decodeUnicode(tmp.substring(key.length() + 3,
					index)).replaceAll("\\\\n", "\n");
			retInfo.put(key, value);
		}

		key = "Compulsory";
		i = decodeValue.indexOf(key);
		if (i > 0) {
			String tmp = decodeValue.substring(i);
			int index = tmp.indexOf(",\"");
			String value = tmp.substring(key.length() + 2, index);
			retInfo.put(key, value);
			if (Integer.valueOf(value) > 0) {
				isUpdate = true;
			}
		}

		// The isEmpty test only matters when nothing was found, because isUpdate can only be set
		// after a value is stored.
		if (!isUpdate || retInfo.isEmpty()) {
			return null;
		}

		return retInfo;
	}

	/**
	 * Hashes the platform-default bytes of val and writes each byte as two lowercase hex digits,
	 * adding 256 to negative bytes and padding values under 16; returns "" if MD5 is unavailable.
	 */
	static String md5(String val) { 
	    String result = "";  

	    try {  
	      MessageDigest md = MessageDigest.getInstance("MD5");  
	      md.update(val.getBytes());  
	      byte b[] = md.digest();  
	      int i;  
	      StringBuffer buf = new StringBuffer("");  
	      for (int offset = 0; offset < b.length; offset++) {  
	        i = b[offset];  
	        if(i < 0)  
	          i+= 256;  
	        if(i < 16)  
	          buf.append("0");  
	        buf.append(Integer.toHexString(i));  
	      }  
	      result = buf.toString();  
	    } catch (NoSuchAlgorithmException e) {  
	      System.out.println(e);  
	    }  
	    return result;  
	}  
	
	// Replaces literal \\uXXXX escape sequences with their characters
	public static String decodeUnicode(String theString) {
		List<String> res = new ArrayList<String>();
		Pattern pattern = Pattern.compile("\\\\u[0-9a-fA-F]{4}");
		Matcher m = pattern.matcher(theString);
		while (m.find()) {
			res.add(m.group());
		}

		for (int i = 0; i < res.size(); i++) {
			char aChar = (char) Integer.parseInt(res.get(i)
					.substring(2, 6), 16);
			theString = theString.replace(res.get(i), String.valueOf(aChar));
		}

		return theString;
	}

	/**
	 * Returns lowercase hex from bytesToHex, or null on any exception, such as a missing file.
	 */
	public static String fileMd5(String path) {
		byte[] buffer = new byte[1024];
		try {
			InputStream fis = new FileInputStream(path);
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			int numRead = 0;
			while ((numRead = fis.read(buffer)) > 0) {
				md5.update(buffer, 0, numRead);
			}
			fis.close();
			
			return bytesToHex(md5.digest());
		} catch (Exception e) {
			return null;
		}
	}

	private static final String[] HEX_DIGITS = {"0","1","2","3","4","5","6","7","8","9","a","b","c","d","e","f"};
	private static String bytesToHex(byte[] bytes) {
		StringBuilder ret = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// High nibble first, so byte 0xA5 gives "a5".
			ret.append(HEX_DIGITS[(bytes[i] & 0xf0) >>> 4]);
			ret.append(HEX_DIGITS[bytes[i] & 0xf]);
		}
		return ret.toString();
	}

	/**
	 * The result reports whether the file existed before the delete call, not whether the delete
	 * succeeded.
	 */
	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			file.delete();
			return true;
		}
		return false;
	}
	
	/**
	 * Uses dir under external storage when it is mounted; otherwise it uses the app cache
	 * directory and ignores dir. Creates the folder and makes sure a "/" separates it from name.
	 */
	public static String buildFilePath(Context context, final String dir, String name) {
		StringBuilder filePathBuilder = null;
		File folder;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			folder = new File(Environment.getExternalStorageDirectory(), dir);
		} else {
			folder = context.getApplicationContext().getCacheDir();
		}
		if (!folder.exists() || !folder.isDirectory()) {
			folder.mkdirs();
		}
		filePathBuilder = new StringBuilder(folder.getAbsolutePath());

		if (!filePathBuilder.toString().endsWith("/")) {
			filePathBuilder.append("/");
		}
		filePathBuilder.append(name);

		return filePathBuilder.toString();
	}
}
