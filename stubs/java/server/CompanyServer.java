/*
 * Stand-in for the company's time-clock server, which cannot be had here. It listens on this
 * machine and answers the calls of the app's LoginService and ApiService: a plain kiosk sign-in
 * that issues tokens, the users and schedules of a data file (stubs/data.json), and punches and
 * photos, which it keeps in memory. Errors come back as a server would send them.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class CompanyServer {
    private final Gson gson = new Gson();
    private final JsonObject data;
    private final Set<String> tokens = new HashSet<>();
    private final Map<Long, JsonObject> punches = new LinkedHashMap<>();
    private final Map<Long, byte[]> photos = new HashMap<>();
    private final HttpServer http;

    /** java server.CompanyServer [port [data file]]: 8080 and stubs/data.json by default. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, Paths.get(args.length > 1 ? args[1] : "stubs/data.json"));
        System.out.println("company server stand-in listening on http://localhost:" + port + "/");
    }

    public static CompanyServer start(int port, Path dataFile) throws IOException {
        return new CompanyServer(port, dataFile);
    }

    private CompanyServer(int port, Path dataFile) throws IOException {
        data = gson.fromJson(Files.readString(dataFile), JsonObject.class);
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        // no executor is set: one thread answers every call, in turn
        http.createContext("/", exchange -> {
            try {
                handle(exchange);
            } catch (RuntimeException e) {
                send(exchange, 400, error(e.toString()));
            }
        });
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        String[] parts = exchange.getRequestURI().getPath().split("/");
        if (call.equals("POST /login")) {
            login(exchange);
        } else if (!tokens.contains(exchange.getRequestHeaders().getFirst("Authorization"))) {
            send(exchange, 401, error("not signed in"));
        } else if (call.equals("GET /users")) {
            JsonArray users = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject().deepCopy();
                boolean required = user.get("pictureRequired").getAsBoolean();
                user.addProperty("pictureRequired", required && !photos.containsKey(user.get("employeeRef").getAsLong()));
                users.add(user);
            }
            send(exchange, 200, users);
        } else if (call.equals("GET /schedules")) {
            send(exchange, 200, data.get("schedules"));
        } else if (call.equals("POST /punches")) {
            JsonObject punch = gson.fromJson(body(exchange), JsonObject.class);
            if (!isEmployee(punch.get("employeeRef").getAsLong())) {
                send(exchange, 404, error("unknown employee " + punch.get("employeeRef")));
                return;
            }
            long punchId = punch.get("punchId").getAsLong();
            if (!punches.containsKey(punchId)) {
                punchId = punches.size() + 1;
                punch.addProperty("punchId", punchId);
            }
            punches.put(punchId, punch);
            System.out.println("stored punch " + punch);
            send(exchange, 200, punch);
        } else if (exchange.getRequestMethod().equals("PUT") && parts.length == 4
                && parts[1].equals("users") && parts[3].equals("photo")) {
            long employeeRef = Long.parseLong(parts[2]);
            byte[] photo = exchange.getRequestBody().readAllBytes();
            if (!isEmployee(employeeRef)) {
                send(exchange, 404, error("unknown employee " + employeeRef));
            } else if (photo.length == 0) {
                send(exchange, 400, error("empty photo"));
            } else {
                photos.put(employeeRef, photo);
                System.out.println("stored photo of employee " + employeeRef + " (" + photo.length + " bytes)");
                send(exchange, 204, null);
            }
        } else {
            send(exchange, 404, error("no such call: " + call));
        }
    }

    private void login(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body(exchange).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                form.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
            }
        }
        JsonElement key = data.getAsJsonObject("kiosks").get(String.valueOf(form.get("kiosk")));
        if (key == null || !key.getAsString().equals(form.get("key"))) {
            send(exchange, 401, error("unknown kiosk or wrong key"));
            return;
        }
        String token = UUID.randomUUID().toString();
        tokens.add("Bearer " + token);
        JsonObject answer = new JsonObject();
        answer.addProperty("token", token);
        send(exchange, 200, answer);
    }

    private boolean isEmployee(long employeeRef) {
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("employeeRef").getAsLong() == employeeRef) {
                return true;
            }
        }
        return false;
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static JsonObject error(String message) {
        JsonObject error = new JsonObject();
        error.addProperty("error", message);
        return error;
    }

    private void send(HttpExchange exchange, int code, JsonElement json) throws IOException {
        byte[] bytes = json == null ? new byte[0] : gson.toJson(json).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, json == null ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
