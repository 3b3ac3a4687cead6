/*
 * Stand-in for the push server, which is not part of this project: a small HTTP server on this
 * machine that keeps, per device, what the push client posts and answers in JSON. Start it with
 * main (the port is its argument, 8099 by default); tests start and stop it.
 */
package com.zenrofen.push.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PushServer {
    private static final Pattern DEVICE_PATH = Pattern.compile("/api/dv/([^/]+)/(alias|tag|ignore)");
    private static final Pattern OTHER_PATH = Pattern.compile("/api/(q/a|collect/app|statis|launch)/([^/]+)");

    /** What one device has sent. */
    private static class Device {
        String alias = "";
        TreeSet<String> tags = new TreeSet<String>();
        String ignored = "0";
        String apps = "";
        String statis = "";
        int launches;
    }

    private final Map<String, Device> devices = new HashMap<String, Device>();
    private final int port;
    private HttpServer server;

    public PushServer(int port) {
        this.port = port;
    }

    public static void main(String[] args) throws IOException {
        PushServer pushServer = new PushServer(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        pushServer.start();
        System.out.println("push server stand-in on http://127.0.0.1:" + pushServer.port);
    }

    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0)
            bytes.write(buffer, 0, n);
        String body = bytes.toString("UTF-8");
        Map<String, List<String>> form = new HashMap<String, List<String>>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String name = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
                if (!form.containsKey(name))
                    form.put(name, new ArrayList<String>());
                form.get(name).add(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        String path = exchange.getRequestURI().getPath();
        String kind = null;
        String deviceId = null;
        Matcher m = DEVICE_PATH.matcher(path);
        if (m.matches()) {
            deviceId = m.group(1);
            kind = m.group(2);
        } else if ((m = OTHER_PATH.matcher(path)).matches()) {
            kind = m.group(1);
            deviceId = m.group(2);
        }

        int code = 200;
        String reply = "{\"code\":0}";
        if (kind == null) {
            code = 404;
            reply = "{\"code\":404}";
        } else if (first(form, kind.equals("collect/app") ? "apps" : "app").isEmpty()) {
            code = 400;
            reply = "{\"code\":400}";
        } else {
            synchronized (devices) {
                if (!devices.containsKey(deviceId))
                    devices.put(deviceId, new Device());
                Device device = devices.get(deviceId);
                if (kind.equals("alias")) {
                    device.alias = first(form, "alias");
                } else if (kind.equals("tag")) {
                    List<String> tags = form.containsKey("tag") ? form.get("tag") : new ArrayList<String>();
                    if (first(form, "off").equals("1"))
                        device.tags.removeAll(tags);
                    else
                        device.tags.addAll(tags);
                } else if (kind.equals("ignore")) {
                    device.ignored = first(form, "off");
                } else if (kind.equals("collect/app")) {
                    device.apps = first(form, "apps");
                } else if (kind.equals("statis")) {
                    device.statis = body;
                } else if (kind.equals("launch")) {
                    device.launches++;
                } else {
                    reply = "{\"alias\":" + quote(device.alias)
                            + ",\"tags\":" + quote(String.join(",", device.tags))
                            + ",\"ignored\":" + quote(device.ignored)
                            + ",\"apps\":" + quote(device.apps)
                            + ",\"statis\":" + quote(device.statis)
                            + ",\"launches\":" + quote(String.valueOf(device.launches)) + "}";
                }
            }
        }
        byte[] out = reply.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, out.length);
        OutputStream os = exchange.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String first(Map<String, List<String>> form, String name) {
        return form.containsKey(name) ? form.get(name).get(0) : "";
    }

    private static String quote(String value) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : value.toCharArray()) {
            if (c == '"' || c == '\\')
                sb.append('\\').append(c);
            else if (c < 0x20)
                sb.append(String.format("\\u%04x", (int) c));
            else
                sb.append(c);
        }
        return sb.append('"').toString();
    }
}
