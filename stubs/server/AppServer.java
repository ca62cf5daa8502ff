/*
 * A small working replacement of the app's server (the real one can't be had here), on this
 * machine's loopback, where R.string.server_url points. Start it with
 *   java stubs/server/AppServer.java [port=18765] [daily limit=10] [no-ads device id ...]
 * POST /uploadEvent (form): stores the ad event; shown ads (adLoadState 1) are counted per device
 * and day. POST /checkDevice (form: deviceId): a device on the no-ads list -> 200, needLoad false;
 * a device whose shown ads today have reached the daily limit -> 601; otherwise 200, needLoad true.
 * Answers are JSON: {code, msg, data:{needLoad}}. Everything is kept in memory.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static java.nio.charset.StandardCharsets.UTF_8;

public class AppServer {

    /**
     * The uploaded events, each one as its form fields.
     */
    public final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    private final Map<String, Integer> shownPerDeviceAndDay = new ConcurrentHashMap<>();
    private final int dailyLimit;
    private final Set<String> noAdsDevices;
    private HttpServer http;

    public AppServer(int dailyLimit, String... noAdsDevices) {
        this.dailyLimit = dailyLimit;
        this.noAdsDevices = new HashSet<>(Arrays.asList(noAdsDevices));
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        int limit = args.length > 1 ? Integer.parseInt(args[1]) : 10;
        new AppServer(limit, Arrays.copyOfRange(args, Math.min(2, args.length), args.length)).start(port);
        System.out.println("app server on 127.0.0.1:" + port + ", daily limit " + limit);
    }

    public AppServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/checkDevice", exchange -> answer(exchange, checkDevice(form(exchange))));
        http.createContext("/uploadEvent", exchange -> answer(exchange, uploadEvent(form(exchange))));
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * The ads shown to this device today.
     */
    public int shown(String deviceId) {
        return shownPerDeviceAndDay.getOrDefault(today(deviceId), 0);
    }

    private static String today(String deviceId) {
        return deviceId + "@" + LocalDate.now();
    }

    private String checkDevice(Map<String, String> form) {
        String deviceId = form.get("deviceId");
        if (noAdsDevices.contains(deviceId)) {
            return json(200, "该设备不展示广告", false);
        }
        if (shown(deviceId) >= dailyLimit) {
            return json(601, "今日广告次数已用完，明天再来吧", false);
        }
        return json(200, "success", true);
    }

    private String uploadEvent(Map<String, String> form) {
        events.add(form);
        if ("1".equals(form.get("adLoadState"))) {
            shownPerDeviceAndDay.merge(today(form.get("deviceId")), 1, Integer::sum);
        }
        return json(200, "success", false);
    }

    private static String json(int code, String msg, boolean needLoad) {
        return "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":{\"needLoad\":" + needLoad + "}}";
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return form;
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] body = json.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
