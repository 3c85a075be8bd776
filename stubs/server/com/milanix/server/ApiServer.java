package com.milanix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's radio API server (its backend, not to be had here). It serves, on
 * 127.0.0.1, what stubs/radios.json holds, each answer computed from that file and the query:
 * radios (20 a page, in the order asked), categories, and partenaire (the podcast partner's
 * campaign).
 */
public class ApiServer {

    static final int NB_BY_PAGE = 20;

    final JsonObject data;

    ApiServer(JsonObject pData) {
        data = pData;
    }

    /** Starts the server on the port once; a server already there (started by another run) is kept. */
    public static void start(int port) throws IOException {
        ApiServer api = new ApiServer(JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/radios.json")), StandardCharsets.UTF_8)).getAsJsonObject());
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            server.createContext("/", api::handle);
            server.start();
        } catch (BindException alreadyStarted) {
            // the same file is served already
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
        }
        JsonObject answer = new JsonObject();
        switch (exchange.getRequestURI().getPath()) {
            case "/radios":
                answer.add("RADIOS", radios(query));
                break;
            case "/categories":
                answer.add("CATEGORIES", data.get("CATEGORIES"));
                break;
            case "/partenaire":
                answer = data.getAsJsonObject("PARTENAIRE");
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JsonArray radios(Map<String, String> query) {
        List<JsonObject> radios = new ArrayList<>();
        for (JsonElement radio : data.getAsJsonArray("RADIOS")) radios.add(radio.getAsJsonObject());
        int categorie = Integer.parseInt(query.getOrDefault("categorie", "-1"));
        if (categorie != -1) radios.removeIf(r -> r.get("ID_CATEGORIE").getAsInt() != categorie);

        Comparator<JsonObject> ecoutes = Comparator.comparingInt(r -> r.get("ECOUTES").getAsInt());
        switch (query.getOrDefault("order", "POPULAR")) {
            case "NOUVEAUTE":
                radios.sort(Comparator.comparing((JsonObject r) -> r.get("DATE_AJOUT").getAsString()).reversed());
                break;
            case "DISCOVER":
                radios.sort(ecoutes);
                break;
            case "LOCAL":
                radios.removeIf(r -> !r.get("VILLE").getAsString().equals(query.get("ville")));
                radios.sort(ecoutes.reversed());
                break;
            case "FAVORIS":
                radios.removeIf(r -> !r.get("FAV").getAsBoolean());
                String field = "SORT_BY_DATE".equals(query.get("sort")) ? "DATE_FAV" : "NOM";
                Comparator<JsonObject> sort = Comparator.comparing(r -> r.get(field).getAsString());
                radios.sort("desc".equals(query.get("sens")) ? sort.reversed() : sort);
                break;
            case "RECENT":
                List<JsonObject> recent = new ArrayList<>();
                for (String id : query.getOrDefault("ids", "").split(",")) {
                    for (JsonObject r : radios) if (r.get("ID").getAsString().equals(id)) recent.add(r);
                }
                radios = recent;
                break;
            default:
                radios.sort(ecoutes.reversed());
        }

        int from = Integer.parseInt(query.getOrDefault("page", "0")) * NB_BY_PAGE;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(radios.size(), from + NB_BY_PAGE); i++) page.add(radios.get(i));
        return page;
    }
}
