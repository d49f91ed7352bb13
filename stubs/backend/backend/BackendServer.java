// Stand-in for the taxi dispatch backend the app talks to, which can't be had here (README: Backend stand-in).
package backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A local stand-in for the taxi dispatch backend the app talks to (which can't be had here): the
 * three REST bases /api/, /search-api/ and /push-api/, the websockets /ws/order, /ws/search,
 * /ws/drivers and /ws/rider, the pages it links to (card form, receipts, photos) and the notify push
 * server of the app's notify SDK (/notify/), all on one port of this machine, with state kept in memory.
 *
 * Tests: {@code new BackendServer().start(0)}, then drive it over HTTP; read SMS codes with
 * {@link #smsCode}, move orders with {@link #advanceOrder}. The start command ({@link #main}) also
 * runs the clock, which moves orders and drivers by time.
 */
public final class BackendServer {

    public static final int DEFAULT_PORT = 8777;
    /** NTP's port, where the app's TrueTime asks the host of its ntp.host setting. */
    public static final int NTP_PORT = 123;

    /** Public routes: no client needed (a known token still names the client). */
    private static final Set<String> PUBLIC = Set.of("api/addnewclient", "api/checkphone", "api/gettariffgroups",
        "api/gettariffoptions", "api/getsupportedtariffs", "api/getcapabilities", "api/getapplicationinfo",
        "api/flushlogs", "api/setinstanceid", "api/getdrivers", "api/getprice", "search-api/v2/reversegeocode",
        "search-api/predefinedlocations", "push-api/confirm_push");

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Call.Handler> routes = new HashMap<>();
    private final List<String> log = new ArrayList<>();
    private String baseUrl;
    private Accounts accounts;
    private Orders orders;
    private Sockets sockets;
    private Wallet wallet;
    private Notifications notifications;
    private Chats chats;
    private Places places;
    private Tariffs tariffs;
    private ScheduledExecutorService clock;
    private TimeServer timeServer;

    /** Starts on 127.0.0.1 at the port (0: any free port). */
    public synchronized BackendServer start(int port) throws IOException {
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.start(InetAddress.getByName("127.0.0.1"), port);
        baseUrl = "http://127.0.0.1:" + server.getPort() + "/";
        accounts = new Accounts(baseUrl);
        places = new Places();
        tariffs = new Tariffs();
        wallet = new Wallet(baseUrl);
        chats = new Chats(baseUrl);
        orders = new Orders(baseUrl, tariffs, wallet, chats);
        sockets = new Sockets(this, accounts, orders, places);
        accounts.wallet = wallet;
        accounts.chats = chats;
        tariffs.wallet = wallet;
        wallet.accounts = accounts;
        wallet.orders = orders;
        accounts.register(routes);
        places.register(routes);
        tariffs.register(routes);
        wallet.register(routes);
        chats.register(routes);
        orders.register(routes);
        notifications = new Notifications();
        notifications.register(routes);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return BackendServer.this.dispatch(request);
            }
        });
        return this;
    }

    /** Moves orders and drivers by time, every period (the start command uses 2 s). */
    public synchronized void startClock(long periodMillis) {
        clock = Executors.newSingleThreadScheduledExecutor();
        clock.scheduleAtFixedRate(() -> {
            synchronized (BackendServer.this) {
                try {
                    orders.tick();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }, periodMillis, periodMillis, TimeUnit.MILLISECONDS);
    }

    /** Answers SNTP on 127.0.0.1 at the port ({@link #NTP_PORT} for the app) from the stand-in's clock. */
    public synchronized BackendServer startTimeServer(int port) throws IOException {
        timeServer = new TimeServer(port);
        return this;
    }

    /** Sets the stand-in's clock ahead of this machine's by the millis (0 at start). */
    public void clockOffset(long millis) {
        timeServer.offsetMillis = millis;
    }

    public void shutdown() throws IOException {
        if (clock != null) clock.shutdownNow();
        if (timeServer != null) timeServer.close();
        server.shutdown();
    }

    /** http://127.0.0.1:PORT/ ; the REST bases are baseUrl() + "api/", "search-api/", "push-api/". */
    public String baseUrl() {
        return baseUrl;
    }

    public int port() {
        return server.getPort();
    }

    // ---- for tests ----

    /** Each call answered so far, as its log line: "POST /api/getcards -> HTTP/1.1 200 OK". */
    public synchronized List<String> calls() {
        return new ArrayList<>(log);
    }

    /** The SMS code last sent to the phone (any formatting), or null. */
    public synchronized String smsCode(String phone) {
        return accounts.smsCode(phone);
    }

    /** The order's status code (ASAP_R, A, ASAP_A_THIS, RC, OW, CP, ...). */
    public synchronized String orderStatus(String orderId) {
        return order(orderId).status;
    }

    /** Moves the order to its next status (searching → found → on the way → waiting → trip → finished). */
    public synchronized void advanceOrder(String orderId) {
        orders.advance(order(orderId));
    }

    /** Ends the search of a searching order without a driver (AP_CC), as when nobody accepts it. */
    public synchronized void driverNotFound(String orderId) {
        orders.driverNotFound(order(orderId));
    }

    /** Whether the free driver's GPS has a fix; without one, getdrivers sends him with empty coordinates. */
    public synchronized void driverFix(String driverId, boolean fix) {
        if (fix) orders.withoutFix.remove(driverId); else orders.withoutFix.add(driverId);
    }

    /** One step of the order's driver towards where he is going; true once he is there. */
    public synchronized boolean moveDriver(String orderId) {
        return orders.moveDriver(order(orderId));
    }

    /** The last rider location received on the rider socket for the phone: latitude, longitude, time (s). */
    public synchronized double[] riderLocation(String phone) {
        Accounts.Client client = accounts.byPhone(phone);
        return client == null ? null : sockets.riderLocations.get(client.id);
    }

    /**
     * The FCM data ("data" key) of a new notify push (type PING, NOTIFICATION or FETCH_CONTENT; landing
     * ACTIVITY with an activity id as target, or a link landing with a URL), for a test to hand to the app.
     */
    public synchronized String notifyPush(String type, String title, String text, String landing, String target) {
        return notifications.push(type, title, text, landing, target);
    }

    /** What the notify SDK reported for the notification id, in order: push_status, callback, open, dismiss, close. */
    public synchronized List<String> notifyReports(String notificationId) {
        return notifications.reports(notificationId);
    }

    /** The ids of the orders made so far, oldest first. */
    public synchronized List<String> orderIds() {
        return orders.ids();
    }

    /** The body of the neworder call that made the order (JSON), as the app sent it. */
    public synchronized String orderRequest(String orderId) {
        return order(orderId).request.toString();
    }

    /** Whether the rider said on the order that he is coming out (cameout). */
    public synchronized boolean cameOut(String orderId) {
        return order(orderId).cameOut;
    }

    /** When the order's car is to come (seconds since the epoch). */
    public synchronized long pickupTime(String orderId) {
        return order(orderId).collTime;
    }

    /** The cancellation reason the rider gave for the order (a reason id, or his own text), or null. */
    public synchronized String cancelReason(String orderId) {
        return order(orderId).cancelReason;
    }

    /** The rider's rating of the trip (1 to 5), or null. */
    public synchronized Integer rating(String orderId) {
        return order(orderId).rating;
    }

    /** The rating reasons the rider picked (ids), and the tips paid on the trip, in roubles. */
    public synchronized List<String> ratingReasons(String orderId) {
        return order(orderId).ratingReasons;
    }

    public synchronized int tips(String orderId) {
        return order(orderId).tips;
    }

    /** The rider's own words with the rating, or null. */
    public synchronized String ratingComment(String orderId) {
        return order(orderId).ratingComment;
    }

    /** The price-drop subscriptions of the client with the phone that still run. */
    public synchronized int priceDrops(String phone) {
        return tariffs.priceDrops(accounts.byPhone(phone).id);
    }

    /** The addresses in the rider's history, newest first. */
    public synchronized List<String> history(String phone) {
        return places.history(accounts.byPhone(phone).id);
    }

    /** The e-mail address the trip's invoice was last sent to (sendemailinvoice), or null. */
    public synchronized String invoiceSentTo(String orderId) {
        return order(orderId).invoiceSentTo;
    }

    /** Sets a flag of what v2/public/supported_features answers (e.g. "mail_special" 2, "combo_discount" "15%"). */
    public synchronized void feature(String name, Object value) {
        accounts.features.add(name, Call.json(value));
    }

    /** A message from support in the rider's chat, with a picture (a path under files/) when file is set. */
    public synchronized void supportMessage(String phone, String text, String file) {
        chats.supportMessage(accounts.byPhone(phone), text, file == null ? null : baseUrl + file);
    }

    /** Whether confirm_push came for the push id. */
    public synchronized boolean pushConfirmed(String pushId) {
        return accounts.pushConfirmed(pushId);
    }

    /** The log records flushlogs received so far (a gzip hex string counts as one). */
    public synchronized int uploadedLogs() {
        return accounts.uploadedLogs();
    }

    private Orders.Order order(String orderId) {
        Orders.Order order = orders.order(orderId);
        if (order == null) throw new IllegalArgumentException("No order " + orderId);
        return order;
    }

    // ---- dispatching ----

    private synchronized MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        String path = url.encodedPath().substring(1);
        String body = request.getBody().readUtf8();
        MockResponse response;
        try {
            response = answer(path, url, request, body);
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = Call.error(500, "Internal error: " + e).toResponse();
        }
        if (request.getHeader("CM-Server-Session") == null && path.startsWith("api/")) {
            response.setHeader("CM-Server-Session", UUID.randomUUID().toString());
        }
        log.add(request.getMethod() + " /" + path + " -> " + response.getStatus());
        System.out.println("[backend] " + log.get(log.size() - 1));
        return response;
    }

    private MockResponse answer(String path, HttpUrl url, RecordedRequest request, String body) {
        if (path.startsWith("ws/")) return sockets.upgrade(path, url);
        if (path.startsWith("pay/form/")) {
            return wallet.cardForm(path.substring("pay/form/".length()), request.getMethod(), form(body)).toResponse();
        }
        if (path.startsWith("receipts/")) return orders.receipt(path.substring("receipts/".length())).toResponse();
        if (path.startsWith("files/")) return file(path);
        if (path.startsWith("pages/")) {
            String name = path.substring("pages/".length());
            return Call.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>" + name
                + "</h3><p>Страница сервиса (заглушка сервера).</p></body></html>").toResponse();
        }
        Call.Handler handler = routes.get(path);
        if (handler == null) return Call.error(404, "No route " + path).toResponse();
        Call call = new Call(path, request, url, body);
        Call.Reply refusal = authenticate(call);
        if (refusal != null) return refusal.toResponse();
        Object answer = handler.answer(call);
        if (answer instanceof Call.Reply) return ((Call.Reply) answer).toResponse();
        return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
            .setBody(Call.json(answer).toString());
    }

    /**
     * Names the client of a call. The unsigned v2 calls of /api/ need a JWT (Authorization: Bearer,
     * from v2/public/auth): without a valid one they get 401, the token-revoked error on which the
     * app refreshes its JWT. The other calls are known by auth_token (signed body, query) or the
     * CM-Auth-Token header; unknown there is 401 as well, except on public routes.
     */
    private Call.Reply authenticate(Call call) {
        String route = call.route;
        boolean isPublic = PUBLIC.contains(route) || route.startsWith("api/v2/public/") || route.startsWith("notify/");
        if (route.startsWith("api/v2/") && !isPublic && !route.equals("api/v2/savesessiondata")) {
            String authorization = call.header("Authorization");
            String jwt = authorization != null && authorization.startsWith("Bearer ") ? authorization.substring(7) : null;
            call.client = accounts.byJwt(jwt);
            return call.client == null ? Call.error(401, "Token revoked") : null;
        }
        String token = call.str("auth_token");
        if (token == null || token.isEmpty()) token = call.query("auth_token");
        if (token == null || token.isEmpty()) token = call.header("CM-Auth-Token");
        call.client = accounts.byToken(token);
        return call.client == null && !isPublic ? Call.error(401, "Not authorized") : null;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> fields = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return fields;
    }

    /** files/photo/CLIENT: the uploaded photo; files/chat/MESSAGE: a picture sent to support; any other file: a small grey square. */
    private MockResponse file(String path) {
        if (path.startsWith("files/photo/")) {
            Accounts.Client client = accounts.byId(path.substring("files/photo/".length()));
            if (client == null || client.photo == null) return Call.error(404, "No photo").toResponse();
            return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(client.photo));
        }
        if (path.startsWith("files/chat/")) {
            byte[] picture = chats.picture(path.substring("files/chat/".length()));
            if (picture == null) return Call.error(404, "No picture").toResponse();
            return new MockResponse().setHeader("Content-Type", "image/jpeg").setBody(new Buffer().write(picture));
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, 0x9E9E9E);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png.toByteArray()));
    }

    /**
     * The start command: {@code BackendServer [port]} (8777 by default, the port of the app's
     * backend.port setting), with the time server on NTP's port; runs until stopped, moving orders by time.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        BackendServer backend = new BackendServer().start(port).startTimeServer(NTP_PORT);
        backend.startClock(2000);
        String ws = backend.baseUrl().replace("http://", "ws://");
        System.out.println("[backend] taxi backend stand-in on " + backend.baseUrl());
        System.out.println("[backend] REST: " + backend.baseUrl() + "api/  " + backend.baseUrl() + "search-api/  "
            + backend.baseUrl() + "push-api/  " + backend.baseUrl() + "notify/");
        System.out.println("[backend] sockets: " + ws + "ws/order  " + ws + "ws/search  " + ws + "ws/drivers  " + ws + "ws/rider");
    }
}
