// Stand-in for the taxi dispatch backend the app talks to, which can't be had here (README: Backend stand-in).
package backend;

import com.google.gson.JsonObject;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import main.MessageOuterClass;
import main.MessageType;
import main.ResponseCode;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;
import okio.ByteString;

/**
 * Stand-in for the backend's four websockets: order statuses (JSON, orderStatusChanged and
 * failedPayment for subscribed orders), address search (JSON, answered from the address list; a
 * pick from the results goes to the rider's history),
 * driver locations (protobuf main.MessageOuterClass, for a subscribed order) and rider locations
 * (protobuf, accepted and acknowledged).
 */
final class Sockets {

    /** One open socket of a client. */
    private final class Session extends WebSocketListener {
        final String kind;
        final Accounts.Client client;
        final HttpUrl url;
        WebSocket socket;
        final Set<String> statusOrders = new HashSet<>();
        final Set<String> paymentOrders = new HashSet<>();
        final Set<String> driverOrders = new HashSet<>();
        int number;

        Session(String kind, Accounts.Client client, HttpUrl url) {
            this.kind = kind;
            this.client = client;
            this.url = url;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (lock) {
                socket = webSocket;
                sessions.add(this);
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            synchronized (lock) {
                if (kind.equals("order")) orderMessage(this, text);
                else if (kind.equals("search")) searchMessage(this, text);
                else if (text.trim().matches("([0-9a-fA-F]{2})+")) protoMessage(this, ByteString.decodeHex(text.trim()).toByteArray());
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            synchronized (lock) {
                if (kind.equals("drivers") || kind.equals("rider")) protoMessage(this, bytes.toByteArray());
                else onMessage(webSocket, bytes.utf8());
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
            synchronized (lock) {
                sessions.remove(this);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            synchronized (lock) {
                sessions.remove(this);
            }
        }
    }

    private final Object lock;
    private final Accounts accounts;
    private final Orders orders;
    private final Places places;
    private final List<Session> sessions = new ArrayList<>();
    private int nextRequest = 1;
    /** Rider positions received on the rider socket, by client id: latitude, longitude, time. */
    final Map<String, double[]> riderLocations = new HashMap<>();

    Sockets(Object lock, Accounts accounts, Orders orders, Places places) {
        this.lock = lock;
        this.accounts = accounts;
        this.orders = orders;
        this.places = places;
        orders.onStatus = order -> {
            pushStatus(order);
            pushDriver(order);
        };
        orders.onDriverMoved = order -> {
            pushStatus(order);
            pushDriver(order);
        };
        orders.onPaymentFailed = this::pushPaymentFailed;
    }

    /**
     * The upgrade of ws/order (uid=auth token), ws/search, ws/drivers and ws/rider (auth_token); an
     * unknown token is answered 401 without an upgrade.
     */
    MockResponse upgrade(String path, HttpUrl url) {
        String kind = path.substring("ws/".length());
        if (!List.of("order", "search", "drivers", "rider").contains(kind)) {
            return Call.error(404, "No such socket").toResponse();
        }
        Accounts.Client client = accounts.byToken(kind.equals("order") ? url.queryParameter("uid") : url.queryParameter("auth_token"));
        if (client == null) return Call.error(401, "Not authorized").toResponse();
        return new MockResponse().withWebSocketUpgrade(new Session(kind, client, url));
    }

    // ---- order socket ----

    /** A subscription to an order's statuses is answered with its current state, then with each change. */
    private void orderMessage(Session session, String text) {
        JsonObject message = Call.parseObject(text);
        if (message == null) return;
        String action = Call.text(message.get("action"));
        JsonObject body = message.getAsJsonObject("message");
        if (!"subscribe".equals(action) || body == null || !body.has("data")) return;
        JsonObject actions = body.getAsJsonObject("data").getAsJsonObject("actions");
        if (actions == null) return;
        for (String name : actions.keySet()) {
            String orderId = Call.text(actions.getAsJsonObject(name).get("idhash"));
            Orders.Order order = orders.order(orderId);
            if (order == null || order.client != session.client) continue;
            if (name.equals("orderStatusChanged") && session.statusOrders.add(orderId)) {
                pushOrderEvent(session, "orderStatusChanged", orders.status(order, true));
            }
            if (name.equals("failedPayment")) session.paymentOrders.add(orderId);
        }
    }

    private void pushOrderEvent(Session session, String action, JsonObject data) {
        JsonObject event = Call.obj("message_type", "request", "request", "req-" + nextRequest++, "action", action,
            "message", Call.obj("data", data, "success", 1));
        session.socket.send(event.toString());
    }

    private void pushStatus(Orders.Order order) {
        for (Session session : sessions) {
            if (session.statusOrders.contains(order.id)) pushOrderEvent(session, "orderStatusChanged", orders.status(order, true));
        }
    }

    private void pushPaymentFailed(Orders.Order order) {
        for (Session session : sessions) {
            if (session.paymentOrders.contains(order.id)) pushOrderEvent(session, "failedPayment", Call.obj("IdOrder", order.id));
        }
    }

    // ---- search socket ----

    /** A query gets the matching addresses, nearest to the pickup (or the socket's position) first. */
    private void searchMessage(Session session, String text) {
        JsonObject message = Call.parseObject(text);
        if (message == null) return;
        if (message.has("method")) {
            JsonObject data = message.getAsJsonObject("data");
            if (data != null && "pick".equals(Call.text(data.get("event")))) {
                places.picked(session.client.id, Call.text(data.get("source_place_id")));
            }
            return;
        }
        String query = Call.text(message.get("query"));
        if (query == null) return;
        long start = System.nanoTime();
        Double lat = Call.number(message.get("pickup_lat"));
        Double lon = Call.number(message.get("pickup_lon"));
        if (lat == null || lon == null) {
            lat = parse(session.url.queryParameter("lat"));
            lon = parse(session.url.queryParameter("lon"));
        }
        List<JsonObject> found = places.search(session.client.id, query, lat, lon);
        session.socket.send(Call.obj("data", found, "suggestions", List.of(), "query", query, "reset", false,
            "cacheEnabled", false, "generated", (System.nanoTime() - start) / 1e9).toString());
    }

    private static Double parse(String text) {
        try {
            return text == null ? null : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ---- drivers and rider sockets (protobuf) ----

    private void protoMessage(Session session, byte[] bytes) {
        MessageOuterClass.Message message;
        try {
            message = MessageOuterClass.Message.parseFrom(bytes);
            if (message.getType() == MessageType.ORDER_DRIVER_LOCAION_PARAMS && session.kind.equals("drivers")) {
                String orderId = MessageOuterClass.MessageOrderDriverLocationParams.parseFrom(message.getBody()).getOrderId();
                Orders.Order order = orders.order(orderId);
                boolean own = order != null && order.client == session.client && order.open();
                if (own) session.driverOrders.add(orderId);
                sendResponse(session, message, own ? ResponseCode.SUCCESS : ResponseCode.FAIL);
                if (own) pushDriver(session, order);
            } else if (message.getType() == MessageType.LOCATION && session.kind.equals("rider")) {
                MessageOuterClass.MessageLocation.Location location =
                    MessageOuterClass.MessageLocation.parseFrom(message.getBody()).getLocation();
                riderLocations.put(session.client.id,
                    new double[]{location.getLatitude(), location.getLongitude(), location.getTime()});
                sendResponse(session, message, ResponseCode.SUCCESS);
            }
        } catch (InvalidProtocolBufferException e) {
            System.out.println("[backend] unreadable " + session.kind + " socket message: " + e.getMessage());
        }
    }

    /** RESPONSE to a message: its type and a code, with the number echoed. */
    private void sendResponse(Session session, MessageOuterClass.Message to, ResponseCode code) {
        MessageOuterClass.MessageResponse response = MessageOuterClass.MessageResponse.newBuilder()
            .setCode(code).setType(to.getType()).build();
        send(session, MessageOuterClass.Message.newBuilder().setType(MessageType.RESPONSE).setNumber(to.getNumber())
            .setBody(response.toByteString()).build());
    }

    private void send(Session session, MessageOuterClass.Message message) {
        byte[] bytes = message.toByteArray();
        session.socket.send(ByteString.of(bytes, 0, bytes.length));
    }

    private void pushDriver(Orders.Order order) {
        for (Session session : sessions) {
            if (session.driverOrders.contains(order.id)) pushDriver(session, order);
        }
    }

    /** ORDER_DRIVER_LOCATION with the driver's position, or ORDER_DRIVER_LOCATION_UNKNOWN before there is one. */
    private void pushDriver(Session session, Orders.Order order) {
        MessageOuterClass.Message.Builder message = MessageOuterClass.Message.newBuilder().setNumber(++session.number);
        if (order.driver == null || !order.open()) {
            send(session, message.setType(MessageType.ORDER_DRIVER_LOCATION_UNKNOWN).build());
            return;
        }
        send(session, message.setType(MessageType.ORDER_DRIVER_LOCATION).setBody(driverLocation(order.driver)).build());
    }

    /**
     * MessageOrderDriverLocation: driver_hash_id = 1, location = 2 (latitude 1, longitude 2, time 3
     * in seconds), direction = 3. The app's message classes only read it, so it is written field by
     * field.
     */
    static com.google.protobuf.ByteString driverLocation(Orders.Driver driver) {
        try {
            com.google.protobuf.ByteString.Output location = com.google.protobuf.ByteString.newOutput();
            CodedOutputStream locationOut = CodedOutputStream.newInstance(location);
            locationOut.writeDouble(1, driver.lat);
            locationOut.writeDouble(2, driver.lon);
            locationOut.writeInt64(3, driver.gpsTime);
            locationOut.flush();
            com.google.protobuf.ByteString.Output body = com.google.protobuf.ByteString.newOutput();
            CodedOutputStream out = CodedOutputStream.newInstance(body);
            out.writeString(1, driver.id);
            out.writeBytes(2, location.toByteString());
            out.writeDouble(3, driver.direction);
            out.flush();
            return body.toByteString();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
