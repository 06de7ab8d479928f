// Stand-in for the app's backend, which can't be had here: the request and response helpers shared by
// the endpoint classes (parameters from query strings, form-encoded and multipart bodies, the Bearer
// user, JSON maps and HTTP errors with a JSON body).
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

final class Api {

    interface Handler { Object handle(Req r) throws Exception; }

    /** Ends a request with an HTTP status and a JSON body. */
    static final class Fail extends RuntimeException {
        final int code; final Object body;
        Fail(int code, Object body) { super(String.valueOf(body)); this.code = code; this.body = body; }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Object> list(Object... items) { return new ArrayList<>(Arrays.asList(items)); }

    static Fail unauthorized() { return new Fail(401, map("error", "Unauthenticated", "message", "Unauthenticated")); }

    /** An expired access token: 200 with an HTML page, which the app takes as "renew the tokens". */
    static Fail expired() { return new Fail(200, "<html><body>Session expired</body></html>"); }

    static final class Req {
        final Store store; final String method, path, base, bearer;
        final Map<String, String> params = new LinkedHashMap<>(), form = new LinkedHashMap<>();
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Req(Store store, HttpExchange x) throws IOException {
            this.store = store;
            method = x.getRequestMethod();
            path = x.getRequestURI().getPath();
            String host = x.getRequestHeaders().getFirst("Host");
            base = "http://" + (host != null ? host : "127.0.0.1:" + x.getLocalAddress().getPort()) + "/";
            String auth = x.getRequestHeaders().getFirst("Authorization");
            bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : "";
            parseForm(x.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(x.getRequestBody());
            String type = x.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type;
            if (type.startsWith("multipart/")) parseMultipart(body, type);
            else if (body.length > 0) { parseForm(new String(body, StandardCharsets.UTF_8), form); params.putAll(form); }
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) o.write(b, 0, n);
            return o.toByteArray();
        }

        private static void parseForm(String s, Map<String, String> into) throws IOException {
            if (s == null || s.isEmpty()) return;
            for (String kv : s.split("&")) {
                if (kv.isEmpty()) continue;
                int i = kv.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                into.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }

        private void parseMultipart(byte[] body, String type) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
                start += 2;                                             // CRLF after the delimiter
                int next = indexOf(body, delim, start);
                if (next < 0) break;
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headEnd < 0 || headEnd > next) break;
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name"), file = attr(head, "filename");
                if (name != null) {
                    if (file != null) files.put(name, data);
                    else params.put(name, new String(data, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            for (String line : head.split("\r\n")) {
                if (!line.toLowerCase(Locale.ROOT).startsWith("content-disposition")) continue;
                for (String p : line.split(";")) {
                    p = p.trim();
                    if (p.startsWith(key + "=")) return p.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int indexOf(byte[] a, byte[] p, int from) {
            outer:
            for (int i = from; i <= a.length - p.length; i++) {
                for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
                return i;
            }
            return -1;
        }

        /** A parameter from the query string or the body, "" when absent. */
        String s(String k) { String v = params.get(k); return v == null ? "" : v.trim(); }

        /** A field of the form-encoded body alone, "" when absent: passwords are never read from the URL. */
        String field(String k) { return form.getOrDefault(k, ""); }

        boolean has(String k) { return params.containsKey(k); }

        int i(String k) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return 0; } }

        /** The signed-in user of the Bearer token; the HTML page when it has expired, 401 when it is unknown or signed out. */
        Store.User user() {
            Store.User u = store.userByAccess(bearer);
            if (u == null) throw store.expired(bearer) ? expired() : unauthorized();
            return u;
        }

        Store.User optUser() { return store.userByAccess(bearer); }
    }
}
