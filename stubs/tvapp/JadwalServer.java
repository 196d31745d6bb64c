// Stand-in for the schedule web API at http://tvapp.example/tvandroid/, which can't be had here: it
// answers listjadwal.php and carilistjadwal.php from stubs/jadwal.tsv and serves stubs/img. start()
// points the JVM's http.proxyHost and http.proxyPort at it, so the app keeps its fixed address.
package tvapp;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.StringJoiner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JadwalServer {
    static final Path DIR = Paths.get("stubs");

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/tvandroid/", JadwalServer::handle);
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
        return server;
    }

    static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath(), query = exchange.getRequestURI().getRawQuery();
        Path image = DIR.resolve("img").resolve(Paths.get(path).getFileName());
        byte[] body;
        if (path.endsWith("jadwal.php")) {
            // listjadwal.php has no acara, and every acara contains "".
            body = rows(param(query, "id_tv"), param(query, "acara")).getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/tvandroid/img/") && Files.isRegularFile(image)) {
            body = Files.readAllBytes(image);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String param(String query, String name) {
        Matcher m = Pattern.compile("(?:^|&)" + name + "=([^&]*)").matcher(query == null ? "" : query);
        return m.find() ? URLDecoder.decode(m.group(1), StandardCharsets.UTF_8) : "";
    }

    /** The rows of stubs/jadwal.tsv (id_tv, acara, jam_mulai, jam_selesai, img) of channel idTv whose
     *  acara contains the query, ignoring case, as a JSON array. */
    static String rows(String idTv, String acara) throws IOException {
        StringJoiner rows = new StringJoiner(",", "[", "]");
        for (String line : Files.readAllLines(DIR.resolve("jadwal.tsv"))) {
            String[] f = line.replace("\\", "\\\\").replace("\"", "\\\"").split("\t");
            if (f[0].equals(idTv) && f[1].toLowerCase(Locale.ROOT).contains(acara.toLowerCase(Locale.ROOT))) {
                rows.add(String.format("{\"acara\":\"%s\",\"jam_mulai\":\"%s\",\"jam_selesai\":\"%s\",\"img\":\"%s\"}",
                        f[1], f[2], f[3], f[4]));
            }
        }
        return rows.toString();
    }
}
