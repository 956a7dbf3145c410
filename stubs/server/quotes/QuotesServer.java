/*
 * Stand-in for the quotes server (its PHP scripts under /quotes/quotes/), which can't be had here.
 * Plain JDK. It answers for any host by path, so the app reaches it as its HTTP proxy.
 *
 * Run: java stubs/server/quotes/QuotesServer.java <port> <data folder>
 *
 * The data folder holds categories.tsv and quotes.tsv (a header line of JSON keys, then a row a
 * line) and images/. Uploads are stored in its uploads/ folder for review, unpublished.
 */
package quotes;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuotesServer {

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Quotes server on port " + args[0] + ", data from " + args[1]);
    }

    public static HttpServer start(int port, Path data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/quotes/quotes/", exchange -> {
            try {
                answer(exchange, data);
            } catch (RuntimeException | IOException e) {
                send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path data) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/quotes/quotes/images/")) {
            Path image = data.resolve("images").resolve(name);
            if (Files.isRegularFile(image)) {
                send(exchange, 200, "image/png", Files.readAllBytes(image));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
            return;
        }
        switch (name) {
            case "getcategories.php":
                sendRows(exchange, data.resolve("categories.tsv"), null);
                break;
            case "getAllsubctegories.php":
                sendRows(exchange, data.resolve("quotes.tsv"), null);
                break;
            case "getsubctegories.php":
                sendRows(exchange, data.resolve("quotes.tsv"), form(exchange.getRequestURI().getRawQuery()).get("id"));
                break;
            case "upload.php":
                Map<String, String> fields = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                byte[] image = Base64.getMimeDecoder().decode(fields.get("image"));
                Path uploads = Files.createDirectories(data.resolve("uploads"));
                String id = String.valueOf(System.currentTimeMillis());
                Files.write(uploads.resolve(id + ".jpg"), image);
                Files.write(uploads.resolve(id + ".txt"), fields.get("name").getBytes(StandardCharsets.UTF_8));
                send(exchange, 200, "text/plain", "Uploaded".getBytes(StandardCharsets.UTF_8));
                break;
            default:
                send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** Sends the rows of a TSV file as a JSON array of objects; catId keeps only that category's. */
    private static void sendRows(HttpExchange exchange, Path table, String catId) throws IOException {
        List<String> lines = Files.readAllLines(table, StandardCharsets.UTF_8);
        String[] keys = lines.get(0).split("\t");
        StringBuilder json = new StringBuilder("[");
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t");
            StringBuilder row = new StringBuilder();
            String rowCatId = null;
            for (int i = 0; i < keys.length; i++) {
                if (keys[i].equals("cat_id")) {
                    rowCatId = values[i];
                }
                row.append(i == 0 ? "{" : ",").append(quote(keys[i])).append(':').append(quote(values[i]));
            }
            if (catId == null || catId.equals(rowCatId)) {
                json.append(json.length() == 1 ? "" : ",").append(row).append('}');
            }
        }
        send(exchange, 200, "application/json", json.append(']').toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : encoded == null ? new String[0] : encoded.split("&")) {
            String[] keyValue = pair.split("=", 2);
            fields.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                    keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
        }
        return fields;
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
