// Stand-in for the app's backend (test only): an in-process HTTP server that answers the app's requests.
package com.torlevo.five.server.standin;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Listens on 127.0.0.1 on a free port and routes each request by the last segment of its path
 * ("Register.action"), whatever host and folders the app wrote; a kept file's name answers with the
 * file. An unknown name answers 404.
 *
 * <pre>
 * FiveServer server = FiveServer.start();
 * String base = server.baseUrl();   // "http://127.0.0.1:PORT"; point the app at it
 * ...
 * server.stop();
 * </pre>
 * Each group of endpoints is one class that adds its routes in {@link #FiveServer()}.
 */
public final class FiveServer {

    /** One endpoint: a decoded request in, the JSON answer out. */
    public interface Route {
        JsonElement handle(Request request);
    }

    /** One web page: a decoded request in, the HTML out (for pages the app scrapes). */
    public interface PageRoute {
        String handle(Request request);
    }

    private final Store store = new Store();
    private final Map<String, Route> routes = new HashMap<>();
    /** Pictures kept by the stand-in (uploads, seeded art), served back under {@link #fileUrl}. */
    private final Map<String, byte[]> files = new HashMap<>();
    private final Wishes wishes = new Wishes(store, this);
    private final Map<String, PageRoute> pages = new HashMap<>();
    private final Forum forum = new Forum(store, this);
    private final VotesNews votesNews = new VotesNews(store, this);
    private final Home home = new Home();
    private HttpServer http;

    private FiveServer() {
        new Accounts(store).addRoutes(this);
        new SmRecords().addRoutes(this);
        new Almanac().addRoutes(this);
        new Stars().addRoutes(this);
        wishes.addRoutes(this);
        new Names().addRoutes(this);
        forum.addRoutes(this);
        new Fortune().addRoutes(this);
        home.addRoutes(this);
        votesNews.addRoutes(this);
        new Points(store).addRoutes(this);
        new Settings(store, this).addRoutes(this);
    }

    public static FiveServer start() {
        FiveServer server = new FiveServer();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("server stand-in could not start", e);
        }
        server.http.createContext("/", server::serve);
        server.http.start();
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public Store store() {
        return store;
    }

    /** The wish wall's wishes, comments and lamp types. */
    public Wishes wishes() {
        return wishes;
    }

    /** The theme-group forum's posts, replies and collections. */
    public Forum forum() {
        return forum;
    }

    /** The home page's columns, the weather and the "today in history" events. */
    Home home() {
        return home;
    }

    /** Votes, news, videos, follows and private messages. */
    public VotesNews votesNews() {
        return votesNews;
    }

    /** Keeps a file under a unique name (e.g. "xy_3.jpg"); it is served at {@link #fileUrl}. */
    public void putFile(String name, byte[] bytes) {
        synchronized (files) {
            files.put(name, bytes);
        }
    }

    /** The address the app loads a kept file from. */
    public String fileUrl(String name) {
        return baseUrl() + "/YQKJ/upload/" + name;
    }

    /** Adds (or replaces) the endpoint for a path's last segment, e.g. "Login.action". */
    public void route(String name, Route route) {
        routes.put(name, route);
    }

    /** Adds the web page for a path's last segment, e.g. "xingming_view.php". */
    public void page(String name, PageRoute page) {
        pages.put(name, page);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String name = Request.nameOf(exchange);
            if (pages.containsKey(name)) {
                send(exchange, 200, "text/html", pages.get(name).handle(new Request(exchange)));
                return;
            }
            Route route = routes.get(name);
            byte[] file;
            synchronized (files) {
                file = files.get(name);
            }
            if (route == null && file != null) {
                exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
                exchange.sendResponseHeaders(200, file.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(file);
                }
                return;
            }
            if (route == null) {
                send(exchange, 404, "text/plain", "no stand-in endpoint: " + name);
                return;
            }
            Request request = new Request(exchange);
            JsonElement answer;
            synchronized (store) {
                answer = route.handle(request);
            }
            send(exchange, 200, "application/json", answer.toString());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", e.toString());
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
