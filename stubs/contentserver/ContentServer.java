/*
 * Stand-in for the app's content server, which can't be had: a small HTTP server on this machine.
 * GET /apps gives the app list of apps.json beside it, each entry's "icon" file turned into an
 * icon_url; GET /frames gives a JSON array of {"img_url"} for the images in frames/; GET
 * /frames/<name> and /icons/<name> give those images. Every address is built from the one the
 * client asked for. Start: java stubs/contentserver/ContentServer.java [port] [folder]
 */
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentServer {

    public static final int PORT = 8642;

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        File folder = new File(args.length > 1 ? args[1] : "stubs/contentserver");
        start(port, folder);
        System.out.println("Content server on http://localhost:" + port + "/ serving " + folder);
    }

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            try {
                serve(exchange, folder);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void serve(HttpExchange exchange, File folder) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        if (path.equals("/apps")) {
            String apps = new String(Files.readAllBytes(new File(folder, "apps.json").toPath()), StandardCharsets.UTF_8);
            Matcher icon = Pattern.compile("\"icon\"\\s*:\\s*\"([^\"]+)\"").matcher(apps);
            reply(exchange, "application/json", icon.replaceAll("\"icon_url\": \"" + base + "/icons/$1\"")
                    .getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/frames")) {
            String[] names = new File(folder, "frames").list();
            Arrays.sort(names);
            StringBuilder list = new StringBuilder("[");
            for (String name : names) {
                list.append(list.length() > 1 ? "," : "").append("{\"img_url\": \"").append(base)
                        .append("/frames/").append(name).append("\"}");
            }
            reply(exchange, "application/json", list.append("]").toString().getBytes(StandardCharsets.UTF_8));
        } else if (path.matches("/(frames|icons)/[\\w.-]+") && new File(folder, path).isFile()) {
            reply(exchange, "image/png", Files.readAllBytes(new File(folder, path).toPath()));
        } else {
            exchange.sendResponseHeaders(404, -1);
        }
    }

    private static void reply(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
