// Stand-in for the platform's server (tests and the README launcher only). An HTTPS server on 127.0.0.1 that
// the app reaches through its HTTPS proxy (https.proxyHost/https.proxyPort: CONNECT, then TLS with a certificate
// made at start for the hosts the app names): it routes by path alone, whatever placeholder host the app names,
// and answers from the state kept by Platform. It also serves the images and pages whose URLs it hands out.
// It answers no plain HTTP.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class PlatformServer {
	/** Every host the app and this stand-in name in an https URL: the certificate's names. */
	private static final String[] HOSTS = {"app2.lending.example", "app.lending.example", "www.lending.example",
			"web.lending.example", "api.example", "app.example", "app2.example", "web.example", "app2.api-server.example",
			"app2.sample-host.example", "app2.regserver.example", "app2.lender.example", "app.lender.example",
			"app2.backend.example", "web.backend.example", "app2.api-host.example", "www.server.example",
			"app2.lending-app.example", "pay.lending.example"};
	private final HttpsServer https;
	private final ServerSocket tunnel;
	private final KeyStore trusted = KeyStore.getInstance("PKCS12");
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Platform p = new Platform();

	/** The key and certificate, made once per JVM: every start serves the same hosts. */
	private static KeyStore keys;
	private static final char[] PW = "stand-in".toCharArray();

	private static synchronized KeyStore keys() throws Exception {
		if (keys != null) {
			return keys;
		}
		File dir = Files.createTempDirectory("standin-tls").toFile();
		File file = new File(dir, "keys.p12");
		int rc = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "server",
				"-keyalg", "RSA", "-keysize", "2048", "-validity", "30", "-dname", "CN=platform stand-in", "-ext",
				"SAN=dns:" + String.join(",dns:", HOSTS), "-storetype", "PKCS12", "-keystore", file.getPath(),
				"-storepass", new String(PW), "-keypass", new String(PW)).inheritIO().start().waitFor();
		if (rc != 0) {
			throw new IOException("keytool exited with " + rc);
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(file)) {
			ks.load(in, PW);
		}
		file.delete();
		dir.delete();
		keys = ks;
		return ks;
	}

	private PlatformServer(int port) throws Exception {
		KeyStore ks = keys();
		trusted.load(null, null);
		trusted.setCertificateEntry("server", ks.getCertificate("server"));
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, PW);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		https.createContext("/", this::handle);
		https.setExecutor(pool);
		https.start();
		tunnel = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		pool.execute(this::tunnel);
	}

	/** A proxy's CONNECT: answers 200, then joins the app's connection to the HTTPS server. */
	private void tunnel() {
		while (!tunnel.isClosed()) {
			try {
				Socket app = tunnel.accept();
				InputStream in = app.getInputStream();
				for (int last = 0, c; last != 0x0d0a0d0a; last = (last << 8) | c) {
					if ((c = in.read()) < 0) {
						throw new IOException("CONNECT cut short");
					}
				}
				Socket srv = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
				app.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
				InputStream back = srv.getInputStream();
				pool.execute(() -> pipe(in, srv, app));
				pool.execute(() -> pipe(back, app, srv));
			} catch (IOException e) {
				if (!tunnel.isClosed()) {
					e.printStackTrace();
				}
			}
		}
	}

	private static void pipe(InputStream in, Socket to, Socket from) {
		try (OutputStream out = to.getOutputStream()) {
			in.transferTo(out);
		} catch (IOException e) {
			// the other side closed
		}
		close(from, to);
	}

	private static void close(Closeable... all) {
		for (Closeable c : all) {
			try {
				c.close();
			} catch (IOException e) {
				// already closed
			}
		}
	}

	/** Starts the stand-in on 127.0.0.1:port (0 = a free port), in its seeded state. */
	public static PlatformServer start(int port) {
		try {
			return new PlatformServer(port);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The port of its HTTPS proxy (CONNECT). */
	public int port() {
		return tunnel.getLocalPort();
	}

	/**
	 * Points this JVM at the stand-in, as the device's network and trust settings would: every HTTPS host through
	 * its proxy, and its certificate (alone) trusted. Plain HTTP gets no proxy, so it reaches nothing.
	 */
	public void useAsProxy() {
		System.setProperty("https.proxyHost", "127.0.0.1");
		System.setProperty("https.proxyPort", String.valueOf(port()));
		try {
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			tmf.init(trusted);
			SSLContext tls = SSLContext.getInstance("TLS");
			tls.init(null, tmf.getTrustManagers(), null);
			HttpsURLConnection.setDefaultSSLSocketFactory(tls.getSocketFactory());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		https.stop(0);
		close(tunnel);
		pool.shutdownNow();
	}

	/** Back to the seeded state. */
	public void reset() {
		synchronized (p) {
			p.seed();
		}
	}

	/** The last SMS code sent to this phone (trimmed), or null. */
	public String lastSmsCode(String phone) {
		synchronized (p) {
			return p.smsLog.get(phone.trim());
		}
	}

	/** A new token, as loginpost3 issues it, or null for a wrong user or password. */
	public String login(String user, String password) {
		synchronized (p) {
			Platform.User u = p.user(user);
			return u != null && u.pwd.equals(password) ? p.issue(u) : null;
		}
	}

	/** Credits the user as a paid recharge does, with its ledger entry. */
	public void deposit(String user, double yuan) {
		synchronized (p) {
			p.deposit(p.user(user), yuan, System.currentTimeMillis());
		}
	}

	/** The page /Gateway hands out (web mode), or null for the native app. */
	public void setWebMode(String pageUrl) {
		synchronized (p) {
			p.webPage = pageUrl;
		}
	}

	/** A loadable page served by this stand-in. */
	public String pageUrl(String name) {
		return Platform.HOST + "/page/" + name;
	}

	/** index.php's VN; anything but "V" + the app's versionName offers an update. */
	public void setLatestVersion(String vn) {
		synchronized (p) {
			p.version = vn;
		}
	}

	/** A reviewer's verdict on the user's real-name submission: 1 verified, 2 failed, 3 expired. */
	public void review(String user, int realNameState) {
		synchronized (p) {
			p.user(user).realState = realNameState;
		}
	}

	public double balance(String user) {
		synchronized (p) {
			return p.user(user).avail;
		}
	}

	/** The last booking (yypost), decoded: "RealName|Iphone|LP|LA|contents", or null. */
	public String lastBooking() {
		synchronized (p) {
			return p.bookings.isEmpty() ? null : p.bookings.get(p.bookings.size() - 1);
		}
	}

	public static void main(String[] args) {
		PlatformServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("PlatformServer HTTPS proxy port " + s.port());
	}

	private void handle(HttpExchange x) throws IOException {
		try {
			String path = x.getRequestURI().getPath();
			Map<String, String> q = new HashMap<>();
			form(x.getRequestURI().getRawQuery(), q);
			form(new String(x.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
			System.out.println("[server] " + x.getRequestMethod() + " " + path);
			if (path.startsWith("/img/")) {
				byte[] b;
				synchronized (p) {
					b = p.avatar(path);
				}
				if (b != null) send(x, 200, "image/jpeg", b);
				else send(x, 200, "image/png", png(path.contains("banner") ? 320 : 96, path.contains("banner") ? 160 : 96,
						0x305080 + (path.hashCode() & 0x3f7f3f)));
			} else if (path.startsWith("/page/")) {
				String html;
				synchronized (p) {
					html = p.page(path.substring(6));
				}
				send(x, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
			} else {
				Map<String, Object> a;
				synchronized (p) {
					a = p.answer(path, q);
				}
				if (a == null) send(x, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
				else send(x, 200, "application/json; charset=utf-8", json(a).getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(x, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		} finally {
			x.close();
		}
	}

	private static void send(HttpExchange x, int code, String type, byte[] body) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, body.length);
		x.getResponseBody().write(body);
	}

	/** Adds the fields of a query string or an x-www-form-urlencoded body. */
	static void form(String s, Map<String, String> q) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
		}
	}

	private static String dec(String s) {
		return URLDecoder.decode(s, StandardCharsets.UTF_8);
	}

	static String json(Object v) {
		StringBuilder b = new StringBuilder();
		write(b, v);
		return b.toString();
	}

	private static void write(StringBuilder b, Object v) {
		if (v instanceof Map) {
			b.append('{');
			for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
				if (b.charAt(b.length() - 1) != '{') b.append(',');
				write(b, e.getKey().toString());
				b.append(':');
				write(b, e.getValue());
			}
			b.append('}');
		} else if (v instanceof Collection) {
			b.append('[');
			for (Object o : (Collection<?>) v) {
				if (b.charAt(b.length() - 1) != '[') b.append(',');
				write(b, o);
			}
			b.append(']');
		} else if (v instanceof Number || v instanceof Boolean || v == null) {
			b.append(v);
		} else {
			b.append('"');
			for (char c : v.toString().toCharArray()) {
				if (c == '"' || c == '\\') b.append('\\').append(c);
				else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
				else b.append(c);
			}
			b.append('"');
		}
	}

	/** A w x h PNG of one colour. */
	static byte[] png(int w, int h, int rgb) {
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
				byte[] row = new byte[1 + 3 * w];
				for (int i = 0; i < w; i++) {
					row[1 + 3 * i] = (byte) (rgb >> 16);
					row[2 + 3 * i] = (byte) (rgb >> 8);
					row[3 + 3 * i] = (byte) rgb;
				}
				for (int y = 0; y < h; y++) z.write(row);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(out);
			d.write(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
			chunk(d, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
			chunk(d, "IDAT", raw.toByteArray());
			chunk(d, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		d.writeInt(data.length);
		d.write(t);
		d.write(data);
		d.writeInt((int) crc.getValue());
	}
}
