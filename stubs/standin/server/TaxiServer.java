// Stands in for the taxi company's API server, Google's map web services (see Maps) and the picture files: one HTTP server
// on loopback. The API is a form POST to any path, told apart by the fields sent (the gembok token is not read); it works
// from its input and from /data/drivers.json, /data/places.json and /data/noimage.png, keeping its state in memory.
package standin.server;

import static standin.server.Json.obj;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaxiServer {
    private static final double NEARBY_KM = 5;
    private static final int POLLS_PER_LEG = 4;

    private final HttpServer server;
    private final ExecutorService workers = Executors.newCachedThreadPool();
    private final Maps maps;
    private final List<Map<String, Object>> drivers;
    private final byte[] noImage;
    private final Map<String, Map<String, Object>> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Set<String> busyDrivers = new HashSet<>();

    private static class Order {
        String code, user, driver, ket, memo, date, time;
        double[] start, end, driverFrom;
        double price;
        int accepted, polls;
        boolean answered, closed;
        String status = "0";
        Double rating;
    }

    @SuppressWarnings("unchecked")
    private TaxiServer(int port) throws IOException {
        maps = new Maps((List<Map<String, Object>>) Json.parse(resource("places.json")));
        drivers = (List<Map<String, Object>>) Json.parse(resource("drivers.json"));
        try (InputStream in = TaxiServer.class.getResourceAsStream("/data/noimage.png")) {
            noImage = in.readAllBytes();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(workers);
        server.start();
    }

    public static void main(String[] args) {
        TaxiServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("TaxiServer listening on http://127.0.0.1:" + server.port());
    }

    public static TaxiServer start(int port) {
        try {
            return new TaxiServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        workers.shutdownNow();
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = TaxiServer.class.getResourceAsStream("/data/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
        int code = 200;
        Object answer;
        try {
            // Every path under /upload/files/ gets the same noimage.png, whatever file it names,
            // where the real server would send back the picture that was asked for.
            if (path.startsWith("/upload/files/")) {
                send(exchange, 200, "image/png", noImage);
                return;
            } else if (path.startsWith("/maps/api/directions/")) {
                answer = maps.directions(query);
            } else if (path.startsWith("/maps/api/distancematrix/")) {
                answer = maps.distanceMatrix(query);
            } else if (path.startsWith("/maps/api/geocode/")) {
                answer = maps.geocode(query);
            } else if ("POST".equals(exchange.getRequestMethod())) {
                answer = api(form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)),
                        "http://" + exchange.getRequestHeaders().getFirst("Host") + "/upload/files/");
            } else {
                code = 404;
                answer = result(false, "Not found: " + path);
            }
        } catch (RuntimeException e) {
            boolean mapService = path.startsWith("/maps/");
            code = mapService ? 200 : 400;
            answer = mapService ? obj("status", "INVALID_REQUEST", "error_message", e.toString()) : result(false, "Bad request: " + e);
        }
        send(exchange, code, "application/json; charset=utf-8", Json.write(answer).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static Map<String, String> form(String text) {
        Map<String, String> fields = new HashMap<>();
        if (text == null || text.isEmpty()) return fields;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static Map<String, Object> result(boolean success, Object info) {
        return obj("success", success, "info", info);
    }

    private synchronized Map<String, Object> api(Map<String, String> p, String pictures) {
        if (p.containsKey("user_name")) return signIn(p.get("user_name"), p.get("password"));
        if (p.containsKey("user_email")) return signIn(p.get("user_email"), p.get("user_password"));
        if (p.containsKey("start_latitude")) return order(p);
        if (p.containsKey("value")) return rate(p);
        if (p.containsKey("phone")) return profile(p);
        if (p.containsKey("distance")) return result(true, price(Double.parseDouble(p.get("distance"))));
        if (p.containsKey("email")) return p.containsKey("name") ? google(p) : register(p);
        if (p.containsKey("kode")) return p.containsKey("driver") ? cancel(p) : trip(p.get("kode"));
        if (p.containsKey("latitude")) {
            double[] at = {Double.parseDouble(p.get("latitude")), Double.parseDouble(p.get("longitude"))};
            return p.containsKey("user") ? currentOrder(p.get("user"), at) : nearby(at);
        }
        if (p.containsKey("user")) return history(p.get("user"), pictures);
        return result(false, "Unknown request");
    }

    // accounts

    private Map<String, Object> user(String key) {
        for (Map<String, Object> user : users.values()) {
            if (key != null && (key.equals(user.get("ID")) || key.equals(user.get("User_Name"))
                    || key.equalsIgnoreCase((String) user.get("Email")))) return user;
        }
        return null;
    }

    private Map<String, Object> newUser(String email, String name, String picture) {
        String id = "U" + (users.size() + 1);
        Map<String, Object> user = obj("ID", id, "User_Name", email, "Name", name, "Email", email,
                "Telp", null, "Address", null, "Picture", picture);
        users.put(id, user);
        return user;
    }

    private Map<String, Object> signIn(String name, String password) {
        Map<String, Object> user = user(name);
        if (user == null || password == null || !password.equals(passwords.get(user.get("ID"))))
            return result(false, "Wrong user name or password");
        return result(true, user);
    }

    private Map<String, Object> register(Map<String, String> p) {
        String email = p.get("email"), password = p.get("password");
        if (email.isEmpty() || password == null || password.isEmpty()) return result(false, "E-mail and password are required");
        if (user(email) != null) return result(false, "E-mail already registered");
        Map<String, Object> user = newUser(email, null, null);
        passwords.put((String) user.get("ID"), password);
        return result(true, user);
    }

    private Map<String, Object> google(Map<String, String> p) {
        Map<String, Object> user = user(p.get("email"));
        return result(true, user != null ? user : newUser(p.get("email"), p.get("name"), p.get("picture")));
    }

    private Map<String, Object> profile(Map<String, String> p) {
        Map<String, Object> user = user(p.get("user"));
        if (user == null) return result(false, "Unknown user");
        user.put("Name", p.get("name"));
        user.put("Telp", p.get("phone"));
        user.put("Address", p.get("address"));
        return result(true, user);
    }

    // prices and taxis

    private static long price(double km) {
        return Math.max(10000, (long) Math.ceil((6000 + 4000 * km) / 500) * 500);
    }

    private Map<String, Object> driver(String id) {
        for (Map<String, Object> driver : drivers) if (driver.get("ID").equals(id)) return driver;
        return null;
    }

    private static double[] position(Map<String, Object> driver) {
        return new double[]{(Double) driver.get("Latitude"), (Double) driver.get("Longitude")};
    }

    private static Map<String, Object> taxi(Map<String, Object> driver, double[] from) {
        return obj("ID", driver.get("ID"), "Name", driver.get("Name"), "IMEI", driver.get("IMEI"),
                "Telp", driver.get("Telp"), "NOPOL", driver.get("NOPOL"), "No_Lambung", driver.get("No_Lambung"),
                "Latitude", driver.get("Latitude"), "Longitude", driver.get("Longitude"),
                "Distance", Math.round(Maps.metres(from, position(driver))) / 1000.0);
    }

    private Map<String, Object> nearby(double[] at) {
        List<Map<String, Object>> taxis = new ArrayList<>();
        for (Map<String, Object> driver : drivers) {
            if (!busyDrivers.contains(driver.get("ID")) && Maps.metres(at, position(driver)) <= NEARBY_KM * 1000)
                taxis.add(taxi(driver, at));
        }
        taxis.sort(Comparator.comparing(taxi -> (Double) taxi.get("Distance")));
        return result(true, taxis);
    }

    // orders

    private Map<String, Object> order(Map<String, String> p) {
        Map<String, Object> driver = driver(p.get("driver"));
        if (driver == null) return result(false, "Unknown driver");
        String code = p.get("kode");
        Order order;
        if (code == null || code.isEmpty() || code.equals("null")) {
            Map<String, Object> user = user(p.get("user"));
            if (user == null) return result(false, "Unknown user");
            order = new Order();
            order.code = String.format("TX%05d", orders.size() + 1);
            order.user = (String) user.get("ID");
            order.start = new double[]{Double.parseDouble(p.get("start_latitude")), Double.parseDouble(p.get("start_longitude"))};
            order.end = new double[]{Double.parseDouble(p.get("end_latitude")), Double.parseDouble(p.get("end_longitude"))};
            order.price = Double.parseDouble(p.get("price"));
            order.memo = p.getOrDefault("memo_pickup", "");
            LocalDateTime now = LocalDateTime.now();
            order.date = now.format(DateTimeFormatter.ISO_LOCAL_DATE);
            order.time = now.format(DateTimeFormatter.ofPattern("HH:mm:ss"));
            orders.put(order.code, order);
            offer(order, driver);
        } else {
            order = orders.get(code);
            if (order == null) return result(false, "Unknown order");
            if (!order.closed && order.accepted != 1) {
                if (!driver.get("ID").equals(order.driver)) offer(order, driver);
                else if (!order.answered) answer(order, driver);
                if (order.accepted != 1 && "false".equals(p.get("next"))) {
                    order.closed = true;
                    order.ket = "No driver took the order";
                }
            }
        }
        return result(true, obj("Kode", order.code, "Accepted", order.accepted, "Ket", order.ket));
    }

    private static void offer(Order order, Map<String, Object> driver) {
        order.driver = (String) driver.get("ID");
        order.accepted = 0;
        order.answered = false;
        order.ket = "Offered to " + driver.get("Name");
    }

    private void answer(Order order, Map<String, Object> driver) {
        order.answered = true;
        if (Boolean.TRUE.equals(driver.get("Accepts")) && busyDrivers.add(order.driver)) {
            order.accepted = 1;
            order.status = "11";
            order.driverFrom = position(driver);
            order.ket = "Accepted by " + driver.get("Name");
        } else {
            order.accepted = 2;
            order.ket = "Refused by " + driver.get("Name");
        }
    }

    private Order ownOrder(String code, String userKey) {
        Order order = orders.get(code);
        Map<String, Object> user = user(userKey);
        return order != null && user != null && user.get("ID").equals(order.user) ? order : null;
    }

    private Map<String, Object> trip(String code) {
        Order order = orders.get(code);
        if (order == null) return result(false, "Unknown order");
        if (order.closed) return result(false, order.ket);
        Map<String, Object> driver = driver(order.driver);
        if (order.accepted == 1 && !order.status.equals("14")) {
            int poll = ++order.polls;
            double[] from = poll < POLLS_PER_LEG ? order.driverFrom : order.start;
            double[] to = poll < POLLS_PER_LEG ? order.start : order.end;
            double f = poll < POLLS_PER_LEG ? poll / (double) POLLS_PER_LEG : Math.min(1, (poll - POLLS_PER_LEG) / (double) POLLS_PER_LEG);
            order.status = poll < POLLS_PER_LEG ? "11" : f < 1 ? "13" : "14";
            driver.put("Latitude", from[0] + (to[0] - from[0]) * f);
            driver.put("Longitude", from[1] + (to[1] - from[1]) * f);
            if (order.status.equals("14")) busyDrivers.remove(order.driver);
        }
        double[] at = position(driver);
        return result(true, obj("Kode", order.code, "Status", order.status,
                "Start_Latitude", order.start[0], "Start_Longitude", order.start[1],
                "End_Latitude", order.end[0], "End_Longitude", order.end[1],
                "Driver_Latitude", at[0], "Driver_Longitude", at[1], "Price", order.price,
                "Date", order.date, "Time", order.time, "Driver_ID", driver.get("ID"), "Driver_Name", driver.get("Name"),
                "Driver_Telp", driver.get("Telp"), "NOPOL", driver.get("NOPOL"), "No_Lambung", driver.get("No_Lambung"),
                "Driver_Picture", driver.get("Picture"), "Rating", driver.get("Rating")));
    }

    private Map<String, Object> currentOrder(String userKey, double[] at) {
        Map<String, Object> user = user(userKey);
        if (user == null) return result(false, "Unknown user");
        Order current = null;
        for (Order order : orders.values()) {
            if (order.user.equals(user.get("ID")) && !order.closed && !order.status.equals("14")) current = order;
        }
        if (current == null) return result(true, Collections.emptyList());
        return result(true, obj("Kode", current.code, "Accepted", current.accepted == 1 ? 1 : 0, "Ket", current.ket,
                "Driver", taxi(driver(current.driver), at),
                "Transact", obj("Start_Latitude", current.start[0], "Start_Longitude", current.start[1],
                        "End_Latitude", current.end[0], "End_Longitude", current.end[1],
                        "Memo_PickUp", current.memo, "Price", current.price)));
    }

    private Map<String, Object> cancel(Map<String, String> p) {
        Order order = ownOrder(p.get("kode"), p.get("user"));
        if (order == null) return result(false, "No such order for this user");
        if (order.closed || order.status.equals("14") || !order.driver.equals(p.get("driver")))
            return result(false, "This order can no longer be cancelled");
        order.closed = true;
        order.ket = "Cancelled by the customer";
        if (order.accepted == 1) busyDrivers.remove(order.driver);
        return result(true, order.ket);
    }

    private Map<String, Object> rate(Map<String, String> p) {
        Order order = ownOrder(p.get("kode"), p.get("user"));
        if (order == null || !order.status.equals("14") || order.rating != null)
            return result(false, "This trip cannot be rated");
        order.rating = Double.parseDouble(p.get("value"));
        Map<String, Object> driver = driver(order.driver);
        double count = (Double) driver.get("Ratings");
        driver.put("Rating", ((Double) driver.get("Rating") * count + order.rating) / (count + 1));
        driver.put("Ratings", count + 1);
        return result(true, "Thank you for rating");
    }

    private Map<String, Object> history(String userKey, String pictures) {
        Map<String, Object> user = user(userKey);
        if (user == null) return result(false, "Unknown user");
        List<Object> trips = new ArrayList<>();
        for (Order order : orders.values()) {
            if (!order.user.equals(user.get("ID")) || !order.status.equals("14")) continue;
            Map<String, Object> driver = driver(order.driver);
            trips.add(0, obj("Transaksi", obj("Kode", order.code, "Date", order.date, "Time", order.time,
                            "Start_Latitude", order.start[0], "Start_Longitude", order.start[1],
                            "End_Latitude", order.end[0], "End_Longitude", order.end[1], "Total", Math.round(order.price),
                            "Address", maps.address(order.start), "Destination_Address", maps.address(order.end),
                            "Rating", order.rating, "Status", order.status),
                    "Driver", obj("ID", driver.get("ID"), "Name", driver.get("Name"), "Telp", driver.get("Telp"),
                            "No_Lambung", driver.get("No_Lambung"), "NOPOL", driver.get("NOPOL"),
                            "Picture", driver.get("Picture") == null ? null : pictures + driver.get("Picture"))));
        }
        return result(true, trips);
    }
}
