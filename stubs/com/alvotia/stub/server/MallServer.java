/*
 * Stand-in for the mall back end (m.gamemall.example) and the pay pages (m.privetix.com), which cannot
 * be had here. A small working HTTP server on 127.0.0.1:80 over in-memory data; the hosts file
 * stubs/hosts maps the add-on's host names to this machine.
 */
package com.alvotia.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class MallServer {

    /** Answers one request; the returned text is the response body. */
    public interface Route {
        String handle(Request request) throws Exception;
    }

    private static final TreeMap<String, Route> routes = new TreeMap<String, Route>();
    private static HttpServer server;

    /** Starts the server once; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        PayService.register();
        LoginService.register();
        ExchangeService.register();
        DataService.register();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", MallServer::serve);
        server.start();
    }

    /** A request goes to the route with the longest path prefix that matches it. */
    public static synchronized void route(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    private static Route find(String path) {
        synchronized (MallServer.class) {
            for (String prefix : routes.descendingKeySet()) {
                if (path.startsWith(prefix)) {
                    return routes.get(prefix);
                }
            }
        }
        return null;
    }

    private static void serve(HttpExchange exchange) {
        try {
            Request request = new Request(exchange);
            Route route = find(request.path);
            String body;
            int status = 200;
            if (route == null) {
                status = 404;
                body = "not found";
            } else {
                body = route.handle(request);
            }
            System.out.println("[mall] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + body);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", request.contentType);
            for (String cookie : request.newCookies) {
                exchange.getResponseHeaders().add("Set-Cookie", cookie);
            }
            exchange.sendResponseHeaders(status, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    /** One request: its path, its query and form parameters, and its cookies. */
    public static class Request {
        public final String path;
        public final Map<String, String> params = new HashMap<String, String>();
        public final Map<String, String> cookies = new HashMap<String, String>();
        final java.util.List<String> newCookies = new java.util.ArrayList<String>();
        String contentType = "application/json; charset=utf-8";

        Request(HttpExchange exchange) throws Exception {
            path = exchange.getRequestURI().getPath();
            parse(exchange.getRequestURI().getRawQuery());
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            parse(body.toString("UTF-8"));
            String header = exchange.getRequestHeaders().getFirst("Cookie");
            if (header != null) {
                for (String pair : header.split(";\\s*")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        cookies.put(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
            }
        }

        private void parse(String query) throws Exception {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        /** Sends a cookie back with the response. */
        public void setCookie(String name, String value) {
            newCookies.add(name + "=" + value + "; Path=/");
        }

        /** The body is sent as a page instead of JSON. */
        public void html() {
            contentType = "text/html; charset=utf-8";
        }
    }
}
