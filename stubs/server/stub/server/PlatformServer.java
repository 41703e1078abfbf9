// Stand-in for the platform's server (tests and the README launcher only). An HTTP server on 127.0.0.1 that
// the app reaches as its HTTP proxy (http.proxyHost/http.proxyPort): it routes by path alone, whatever
// placeholder host the app names, and answers from the state kept by Platform. It also serves the images and
// pages whose URLs it hands out.
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class PlatformServer {
	private final HttpServer http;
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final Platform p = new Platform();

	private PlatformServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	/** Starts the stand-in on 127.0.0.1:port (0 = a free port), in its seeded state. */
	public static PlatformServer start(int port) {
		try {
			return new PlatformServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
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
		System.out.println("PlatformServer port " + s.port());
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
