/*
 * Static helpers that gzip a dump file, rename the result after its MD5 hex digest and post it as
 * multipart form data. After a 200 response the posted zip and the original dump are deleted;
 * otherwise both stay on disk.
 */
package cn.jj.Bubble;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Hashtable;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.json.JSONException;

public class CoreDumpUploader {
	/**
	 * This returns false without sending anything when fullPath does not exist. params must not be
	 * null, because isEmpty is called on it. The origFullPath file is only deleted after a 200
	 * response.
	 */
	public static boolean uploadCoreDump(String origFullPath, String fullPath,
			Hashtable<String, String> params) throws ClientProtocolException,
			IOException, JSONException {
		boolean ret = false;
		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);

		String methodUrl = "http://stats.example/API/client_coredump.php";

		HttpPost post = new HttpPost(methodUrl);

		File f = new File(fullPath);
		if (f.exists()) {
			MultipartEntity reqEntity = new MultipartEntity();

			if (!params.isEmpty()) {
				Set<String> anKeys = params.keySet();
				for (String anKey : anKeys) {
					String anValue = params.get(anKey);

					// Dots are stripped from the app version, for example "1.2.3" is sent as
					// "123"; all other parameters pass through unchanged as UTF-8 text.
					if (anKey.equalsIgnoreCase("app_ver")) {
						String currVer = anValue.replace(".", "");
						reqEntity.addPart(anKey, new StringBody(currVer, Charset
								.forName("UTF-8")));
					} else {
						reqEntity.addPart(anKey,
								new StringBody(anValue, Charset.forName("UTF-8")));
					}
				}
			}

			reqEntity
					.addPart("filename", new StringBody(f.getName(), Charset.forName("UTF-8")));
			// The file part is named after the file itself, and a separate "filename" text part
			// carries the same name.
			reqEntity.addPart(f.getName(), new FileBody(f));

			post.setEntity(reqEntity);
			HttpResponse response = httpClient.execute(post);
			HttpEntity entity = response.getEntity();

			int returnCode = response.getStatusLine().getStatusCode();

			if (entity != null) {
				entity.consumeContent();
			}

			// The response body is consumed before the connection manager shuts down, so the
			// connection is released first; a new client is built on every call.
			httpClient.getConnectionManager().shutdown();

			if (returnCode == 200) {
				ret = true;
				f.delete();

				File origf = new File(origFullPath);
				if (origf.exists()) {
					origf.delete();
				}
			} else {
				ret = false;
			}
		}

		return ret;
	}

	/**
	 * The file at fullPath is only deleted here, while the archive is written as srcFullPath plus
	 * ".gz". That .gz is then renamed to "<md5hex>_zip" in the same folder, and its path is
	 * returned. Every failure returns "".
	 */
	public static String zipWithChecksum(String srcFullPath, String fullPath)
			throws Exception {
		File fZip = new File(fullPath);
		if (fZip.exists()) {
			fZip.delete();
		}

		File fSrc = new File(srcFullPath);
		fZip = gzipFile(fSrc);

		if (fZip == null || !fZip.exists())
			return "";

		String tmpFileName = computeMd5(fZip);

		if (tmpFileName == null || tmpFileName.isEmpty())
			return "";

		// The hex digest drops leading zeros, so the name can be shorter than 32 hex characters
		// before "_zip" is added.
		tmpFileName = fZip.getParent() + File.separator + tmpFileName + "_zip";
		File tmpZip = new File(tmpFileName);
		if (fZip.renameTo(tmpZip)) {
			return tmpFileName;
		}

		return "";
	}

	/**
	 * The gzip copy is written next to the source as name plus ".gz", overwriting any existing
	 * file. The method returns null if the source is missing, if reading or writing fails, or if
	 * either stream fails to close.
	 */
	private static File gzipFile(File file) {
		File gzippedFile = null;
		if (!file.exists()) {
			return gzippedFile;
		}

		gzippedFile = new File(file.getParent() + File.separator
				+ file.getName() + ".gz");
		FileInputStream fis = null;
		GZIPOutputStream gzipOS = null;
		try {
			fis = new FileInputStream(file);
			gzipOS = new GZIPOutputStream(new FileOutputStream(gzippedFile));
			byte[] buffer = new byte[1024];
			int length = 0;
			// The data is copied in 1024-byte chunks until read reports end of stream; closing
			// gzipOS in finally writes the gzip trailer.
			while ((length = fis.read(buffer, 0, buffer.length)) != -1) {
				gzipOS.write(buffer, 0, length);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			gzippedFile = null;
		} catch (IOException e) {
			e.printStackTrace();
			gzippedFile = null;
		} finally {
			// a failed close gives up and returns null
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			try {
				if (gzipOS != null)
					gzipOS.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		return gzippedFile;
	}

	/**
	 * Returns null when the path is not a regular file or when hashing throws, which callers treat
	 * like an empty name.
	 */
	private static String computeMd5(File file) {
		String descMd5 = null;

		if (file.isFile()) {
			MessageDigest digester = null;
			FileInputStream in = null;
			byte[] buffer = new byte[1024];
			int len = 0;
			try {
				digester = MessageDigest.getInstance("MD5");
				in = new FileInputStream(file);

				while ((len = in.read(buffer, 0, 1024)) != -1) {
					digester.update(buffer, 0, len);
				}

				in.close();
				// The signum 1 makes the digest read as a positive number, so toString(16) never
				// emits a minus sign.
				BigInteger bi = new BigInteger(1, digester.digest());
				descMd5 = bi.toString(16);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return descMd5;
	}
}
