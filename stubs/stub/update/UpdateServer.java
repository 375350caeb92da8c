/*
 * Stand-in for the game's update and crash-dump web servers (update.example and stats.example,
 * not rebuilt). It listens on 127.0.0.1 and answers
 *   POST /mobile/lua/update.php     an announcement of its version and file (VersionID, FileURL,
 *                                   HashCode = the file's MD5, Comment, Compulsory) in the form
 *                                   Utils.parseUpdateInfo reads, or -1 when the token does not
 *                                   match md5(gameid%promoter%cur_ver%imei);
 *   GET  /files/<name>              the announced file, from the start a Range header asks for;
 *   POST /API/client_coredump.php   200, keeping the uploaded body in lastUpload.
 * Run: java -cp target/classes:<httpclient, httpcore jars> stub.update.UpdateServer [port [file [version]]]
 */
package stub.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public class UpdateServer {
	/** The body of the last crash-dump upload. */
	public volatile byte[] lastUpload;

	private final HttpServer server;
	private final File file;
	private final int version;
	private final boolean compulsory;

	public UpdateServer(int port, File file, int version, boolean compulsory) throws IOException {
		this.file = file;
		this.version = version;
		this.compulsory = compulsory;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/mobile/lua/update.php", this::announce);
		server.createContext("/files/", this::download);
		server.createContext("/API/client_coredump.php", this::upload);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void announce(HttpExchange ex) throws IOException {
		Map<String, String> p = params(ex.getRequestURI().getRawQuery());
		p.putAll(params(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8)));
		String body = "-1";
		if (md5((p.get("gameid") + "%" + p.get("promoter") + "%" + p.get("cur_ver") + "%" + p.get("imei"))
				.getBytes(StandardCharsets.UTF_8)).equals(p.get("token"))) {
			String url = "http://127.0.0.1:" + getPort() + "/files/" + file.getName();
			body = "{\"ApkVersion\":{\"VersionID\":" + version + ",\"FileURL\":\"" + url.replace("/", "\\/")
					+ "\",\"HashCode\":\"" + md5(Files.readAllBytes(file.toPath())) + "\",\"Comment\":\"Version "
					+ version + "\\nfor " + p.get("model") + "\",\"Compulsory\":" + (compulsory ? 1 : 0)
					+ ",\"Size\":" + file.length() + "}}";
		}
		send(ex, 200, body.getBytes(StandardCharsets.UTF_8));
	}

	private void download(HttpExchange ex) throws IOException {
		byte[] data = Files.readAllBytes(file.toPath());
		String range = ex.getRequestHeaders().getFirst("Range");
		int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
		byte[] part = new byte[Math.max(0, data.length - from)];
		System.arraycopy(data, Math.min(from, data.length), part, 0, part.length);
		send(ex, range == null ? 200 : 206, part);
	}

	private void upload(HttpExchange ex) throws IOException {
		lastUpload = read(ex.getRequestBody());
		send(ex, 200, "ok".getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, String> params(String query) {
		Map<String, String> map = new HashMap<String, String>();
		if (query != null) {
			for (NameValuePair pair : URLEncodedUtils.parse(URI.create("?" + query), StandardCharsets.UTF_8)) {
				map.put(pair.getName(), pair.getValue());
			}
		}
		return map;
	}

	private static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) != -1;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static String md5(byte[] data) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(data)));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static void main(String[] args) throws Exception {
		File file;
		if (args.length > 1) {
			file = new File(args[1]);
		} else {
			file = File.createTempFile("bubble", ".apk");
			Files.write(file.toPath(), new byte[4096]);
		}
		UpdateServer s = new UpdateServer(args.length > 0 ? Integer.parseInt(args[0]) : 80, file,
				args.length > 2 ? Integer.parseInt(args[2]) : 2, false);
		System.out.println("update/dump stand-in on 127.0.0.1:" + s.getPort() + " serving " + file);
	}
}
