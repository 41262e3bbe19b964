package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the app's backend, on this machine's loopback. The data file is one JSON object
 * whose keys are request paths ("api/app/school/list", "api/app/config",
 * "api/app/version/latest/2") and whose values are the bodies served for them; any other path
 * answers 404. Arguments: the data file, then the port (8080).
 */
public class BackendServer {
    public static void main(String[] args) throws Exception {
        JsonObject data;
        try (FileReader reader = new FileReader(args[0], StandardCharsets.UTF_8)) {
            data = new Gson().fromJson(reader, JsonObject.class);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            JsonElement body = data.get(exchange.getRequestURI().getPath().substring(1));
            byte[] bytes = (body == null ? "{\"message\":\"not found\"}" : body.toString()).getBytes(StandardCharsets.UTF_8);
            System.out.println(exchange.getRequestURI() + " -> " + (body == null ? 404 : 200));
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("backend on http://localhost:" + port + "/ serving " + data.keySet());
    }
}
