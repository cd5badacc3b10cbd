/*
 * Stand-in for the downloader API (https://downloader-api.example/data/trial.php?vkr=<link>).
 * The real service can't be had here, so this program does the lookup for real on this machine:
 * it fetches the page behind the link and reads its <title>, og: meta tags and <video>/<source>
 * tags into the same JSON shape. It also serves a small sample site on http://127.0.0.1:8088/.
 *
 * Start by hand (port 443 needs root), from the project folder:
 *   java -cp target/classes downloaderapi.DownloaderApi target/api.jks changeit stubs/site
 * It prints "ready" once both servers are listening.
 */
package downloaderapi;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.*;
import javax.net.ssl.*;

public class DownloaderApi {
    private static final Pattern TITLE = Pattern.compile("<title[^>]*>(.*?)</title>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern TAG = Pattern.compile("<(meta|video|source)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
    private static final Pattern ATTR = Pattern.compile("([\\w:-]+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)')");

    public static void main(String[] args) throws Exception {
        HttpsServer api = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        api.setHttpsConfigurator(new HttpsConfigurator(tls(args[0], args[1])));
        api.createContext("/data/trial.php", DownloaderApi::lookup);
        api.setExecutor(Executors.newFixedThreadPool(4));
        Path root = Paths.get(args[2]).toAbsolutePath().normalize();
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 8088), 0);
        site.createContext("/", ex -> serveFile(ex, root));
        site.setExecutor(Executors.newFixedThreadPool(4)); // own pool: lookups fetching from it can't starve it
        api.start(); site.start();
        System.out.println("ready"); System.out.flush();
    }

    /** The TLS context that serves the key in the JKS file. */
    public static SSLContext tls(String jks, String password) throws Exception {
        char[] pass = password.toCharArray();
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(jks)) { ks.load(in, pass); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    static void lookup(HttpExchange ex) throws IOException {
        String json = "{\"data\":{}}", query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            try {
                if (pair.startsWith("vkr=")) json = describe(URLDecoder.decode(pair.substring(4), StandardCharsets.UTF_8));
            } catch (Exception e) { /* link can't be read: answer {"data":{}} */ }
        }
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    static String describe(String link) throws IOException {
        URL url = new URL(link);
        HttpURLConnection c = open(url, "GET");
        if (c.getResponseCode() / 100 != 2) throw new IOException("HTTP " + c.getResponseCode());
        String html; try (InputStream in = c.getInputStream()) { html = new String(in.readAllBytes(), StandardCharsets.UTF_8); }
        URL base = c.getURL(); // after redirects

        Map<String, String> data = new LinkedHashMap<>();
        Matcher t = TITLE.matcher(html);
        data.put("title", t.find() ? unescape(t.group(1)).trim().replaceAll("\\s+", " ") : null);
        data.put("thumb", null); data.put("duration", null); // keeps the field order
        data.put("source", url.getHost());
        List<Map<String, String>> dls = new ArrayList<>();
        Matcher m = TAG.matcher(html);
        while (m.find()) {
            Map<String, String> a = new HashMap<>();
            Matcher am = ATTR.matcher(m.group(2));
            while (am.find()) a.put(am.group(1).toLowerCase(), unescape(am.group(2) != null ? am.group(2) : am.group(3)));
            String content = a.get("content");
            if (m.group(1).equalsIgnoreCase("meta")) {
                if ("og:image".equals(a.get("property")) && content != null && data.get("thumb") == null) {
                    try { data.put("thumb", new URL(base, content).toString()); } catch (MalformedURLException ignored) { }
                } else if ("og:video:duration".equals(a.get("property")) && data.get("duration") == null) {
                    data.put("duration", content);
                }
            } else if (a.get("src") != null && !a.get("src").isBlank()) {
                URL file;
                try { file = new URL(base, a.get("src").trim()); } catch (MalformedURLException e) { continue; }
                String name = file.getPath().substring(file.getPath().lastIndexOf('/') + 1);
                int dot = name.lastIndexOf('.');
                Map<String, String> dl = new LinkedHashMap<>();
                dl.put("url", file.toString());
                dl.put("ext", dot > 0 && dot < name.length() - 1 ? name.substring(dot + 1).toLowerCase() : null);
                dl.put("format", a.get("label") != null ? a.get("label") : a.get("type"));
                dl.put("size", sizeOf(file));
                dls.add(dl);
            }
        }
        StringBuilder out = new StringBuilder("{\"data\":").append(object(data));
        for (int i = 0; i < dls.size(); i++) out.append(",\"dl").append(i).append("\":").append(object(dls.get(i)));
        return out.append('}').toString();
    }

    static HttpURLConnection open(URL u, String method) throws IOException {
        HttpURLConnection c = (HttpURLConnection) u.openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(5000);
        c.setReadTimeout(5000);
        return c;
    }

    static String sizeOf(URL u) {
        try {
            HttpURLConnection c = open(u, "HEAD");
            long n = c.getResponseCode() / 100 == 2 ? c.getContentLengthLong() : -1;
            c.disconnect();
            if (n < 0) return null;
            return n < (1 << 20) ? String.format(Locale.ROOT, "%.1f KB", n / 1024.0)
                                 : String.format(Locale.ROOT, "%.1f MB", n / (1024.0 * 1024));
        } catch (Exception e) {
            return null;
        }
    }

    static String unescape(String s) {
        return s.replace("&quot;", "\"").replace("&#39;", "'").replace("&lt;", "<").replace("&gt;", ">").replace("&amp;", "&");
    }

    static String object(Map<String, String> fields) {
        StringJoiner j = new StringJoiner(",", "{", "}");
        fields.forEach((k, v) -> { if (v != null) j.add(quote(k) + ":" + quote(v)); });
        return j.toString();
    }

    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch == '\n') b.append("\\n");
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    static void serveFile(HttpExchange ex, Path root) throws IOException {
        String path = ex.getRequestURI().getPath();
        Path file = root.resolve((path.endsWith("/") ? path + "index.html" : path).substring(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) { send(ex, 404, "text/plain", "not found\n".getBytes()); return; }
        String name = file.getFileName().toString();
        String type = name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(file));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
        } else {
            ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }
}
