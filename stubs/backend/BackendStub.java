package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the marketplace backend, which can't be had here: serves the dishes, the user and
 * the pages from data.json beside this file and keeps one basket in memory, checking items
 * against the dishes' options and addresses against the restaurants' delivery zones.
 * Run from the project root: java backend.BackendStub [port], 8080 by default.
 */
public class BackendStub {

    /** The served data; tests may change it. */
    public final JsonObject data;
    private final HttpServer server;
    private JsonObject basket;

    private BackendStub(int port) throws IOException {
        data = JsonParser.parseString(Files.readString(Path.of("stubs/backend/data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static BackendStub start(int port) throws IOException {
        return new BackendStub(port);
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized JsonObject basket() {
        if (basket == null) {
            basket = JsonParser.parseString("{items: [], basket_address: null, availability: [],"
                    + " validation_messages: []}").getAsJsonObject();
        }
        return basket;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        JsonElement answer;
        switch (path) {
            case "/dishes":
                answer = data.get("dishes");
                break;
            case "/user":
                answer = data.get("user");
                break;
            case "/basket":
                answer = basket();
                break;
            case "/basket/items":
                status = addItem(body(exchange));
                answer = basket();
                break;
            case "/basket/address":
                setAddress(body(exchange));
                answer = basket();
                break;
            default:
                JsonElement page = data.getAsJsonObject("pages").get(path);
                send(exchange, page == null ? 404 : 200, "text/html", page == null ? "" : page.getAsString());
                return;
        }
        send(exchange, status, "application/json", answer.toString());
    }

    private static JsonObject body(HttpExchange exchange) {
        return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8))
                .getAsJsonObject();
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** 404 for an unknown dish, 400 when the chosen values of an option (matched by name) break its min or max. */
    private int addItem(JsonObject item) {
        for (JsonElement dish : data.getAsJsonArray("dishes")) {
            if (dish.getAsJsonObject().get("id").getAsLong() != item.get("dish_id").getAsLong()) {
                continue;
            }
            for (JsonElement element : dish.getAsJsonObject().getAsJsonArray("options")) {
                JsonObject option = element.getAsJsonObject();
                int chosen = 0;
                for (JsonElement config : item.getAsJsonArray("config")) {
                    if (config.getAsJsonObject().get("name").equals(option.get("name"))) {
                        chosen = config.getAsJsonObject().getAsJsonArray("value").size();
                    }
                }
                if (chosen < option.get("min").getAsInt() || chosen > option.get("max").getAsInt()) {
                    return 400;
                }
            }
            basket().getAsJsonArray("items").add(item);
            return 200;
        }
        return 404;
    }

    /** Sets the address and works out which restaurants deliver there, nearest first. */
    private void setAddress(JsonObject address) {
        JsonArray availability = new JsonArray();
        JsonArray messages = new JsonArray();
        if (!address.has("lat") || !address.has("lon")) {
            basket().add("basket_address", JsonNull.INSTANCE);
            messages.add(message("address_empty", "Enter the delivery address"));
        } else {
            basket().add("basket_address", address);
            double lat = address.get("lat").getAsDouble();
            double lon = address.get("lon").getAsDouble();
            List<JsonObject> near = new ArrayList<>();
            for (JsonElement element : data.getAsJsonArray("restaurants")) {
                JsonObject restaurant = element.getAsJsonObject();
                double dLat = Math.toRadians(lat - restaurant.get("lat").getAsDouble());
                double dLon = Math.toRadians(lon - restaurant.get("lon").getAsDouble()) * Math.cos(Math.toRadians(lat));
                double meters = 6371000 * Math.hypot(dLat, dLon);
                if (meters <= restaurant.get("delivery_radius").getAsDouble()) {
                    JsonObject entry = new JsonObject();
                    entry.add("restaurant_id", restaurant.get("id"));
                    entry.addProperty("distance", meters);
                    near.add(entry);
                }
            }
            near.sort(Comparator.comparingDouble(entry -> entry.get("distance").getAsDouble()));
            near.forEach(availability::add);
            if (near.isEmpty()) {
                messages.add(message("no_delivery_zone", "We do not deliver to this address yet"));
            }
        }
        basket().add("availability", availability);
        basket().add("validation_messages", messages);
    }

    private static JsonObject message(String code, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.addProperty("text", text);
        return message;
    }
}
