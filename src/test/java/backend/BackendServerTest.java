package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import main.MessageOuterClass;
import main.MessageType;
import main.ResponseCode;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend stand-in answers the app's requests by its rules (sign-in, JWT, order life). */
public class BackendServerTest {

    private static final String PHONE = "+7 (999) 123-45-67";

    private final OkHttpClient http = new OkHttpClient();
    private BackendServer backend;

    @Before
    public void start() throws IOException {
        backend = new BackendServer().start(0);
    }

    @After
    public void stop() throws IOException {
        backend.shutdown();
    }

    /** A signed body as WebRequestDecorator builds it: method, locale, ver, auth_token... */
    private static JsonObject data(Object event) {
        JsonObject json = JsonParser.parseString((String) event).getAsJsonObject();
        assertEquals("orderStatusChanged", json.get("action").getAsString());
        return json.getAsJsonObject("message").getAsJsonObject("data");
    }

    private static JsonObject signed(String method, String token) {
        JsonObject body = new JsonObject();
        body.addProperty("method", method);
        body.addProperty("locale", "ru");
        body.addProperty("phone_os", "android");
        body.addProperty("ver", "4.35.777");
        body.addProperty("auth_token", token == null ? "" : token);
        return body;
    }

    private Response post(String route, JsonObject body, String jwt) throws IOException {
        Request.Builder request = new Request.Builder().url(backend.baseUrl() + route)
            .post(RequestBody.create(MediaType.get("application/json; charset=UTF-8"), body.toString()));
        if (jwt != null) request.header("Authorization", "Bearer " + jwt);
        return http.newCall(request.build()).execute();
    }

    private Response get(String route, String jwt) throws IOException {
        Request.Builder request = new Request.Builder().url(backend.baseUrl() + route);
        if (jwt != null) request.header("Authorization", "Bearer " + jwt);
        return http.newCall(request.build()).execute();
    }

    private JsonObject json(String route, JsonObject body, String jwt) throws IOException {
        try (Response response = post(route, body, jwt)) {
            assertEquals(route, 200, response.code());
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    private JsonObject checkPhone(String code) throws IOException {
        JsonObject check = signed("checkphone", null);
        check.addProperty("phone", "79991234567");
        check.addProperty("code", code);
        check.addProperty("session_id", "s1");
        return json("api/checkphone", check, null);
    }

    private String signIn() throws IOException {
        JsonObject register = signed("addnewclient", null);
        register.addProperty("phone", PHONE);
        assertEquals(1, json("api/addnewclient", register, null).get("result").getAsInt());
        return checkPhone(backend.smsCode(PHONE)).get("auth_token").getAsString();
    }

    @Test
    public void onlyTheSmsCodeSentLastGivesATokenAndOnlyOnce() throws IOException {
        JsonObject register = signed("addnewclient", null);
        register.addProperty("phone", PHONE);
        json("api/addnewclient", register, null);
        String code = backend.smsCode("79991234567");
        String wrong = code.equals("0000") ? "1111" : "0000";

        JsonObject refused = checkPhone(wrong);
        assertEquals(0, refused.get("result").getAsInt());
        assertTrue(!refused.has("auth_token"));

        JsonObject accepted = checkPhone(code);
        assertEquals(1, accepted.get("result").getAsInt());
        String token = accepted.get("auth_token").getAsString();
        assertEquals(0, checkPhone(code).get("result").getAsInt());

        assertNotNull(json("api/getclientinfo", signed("getclientinfo", token), null).get("id_client"));
        try (Response unknown = post("api/getclientinfo", signed("getclientinfo", "not-a-token"), null)) {
            assertEquals(401, unknown.code());
        }
    }

    @Test
    public void unsignedV2CallsNeedTheJwtOfTheAuthTokenUntilSignOut() throws IOException {
        String token = signIn();
        JsonObject empty = new JsonObject();
        try (Response revoked = get("api/v2/orderratingreasons", null)) {
            assertEquals(401, revoked.code());
            assertEquals(401, JsonParser.parseString(revoked.body().string()).getAsJsonObject().get("code").getAsInt());
        }
        JsonObject auth = signed("public/auth", token);
        auth.addProperty("refresh_token", token);
        String jwt = json("api/v2/public/auth", auth, null).get("token").getAsString();
        assertTrue(json("api/v2/sign_out", empty, jwt).get("success").getAsBoolean());

        try (Response afterSignOut = get("api/v2/orderratingreasons", jwt)) {
            assertEquals(401, afterSignOut.code());
        }
        try (Response refresh = post("api/v2/public/auth", auth, null)) {
            assertEquals(401, refresh.code());
        }
    }

    /** Collects what a socket receives. */
    private static final class Inbox extends WebSocketListener {
        final BlockingQueue<Object> received = new LinkedBlockingQueue<>();

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            received.add(text);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            received.add(bytes);
        }

        Object next() throws InterruptedException {
            Object message = received.poll(5, TimeUnit.SECONDS);
            assertNotNull("nothing received", message);
            return message;
        }

        MessageOuterClass.Message nextProto() throws Exception {
            return MessageOuterClass.Message.parseFrom(((ByteString) next()).toByteArray());
        }
    }

    private WebSocket socket(String path, Inbox inbox) {
        String url = backend.baseUrl().replace("http://", "ws://") + path;
        return http.newWebSocket(new Request.Builder().url(url).build(), inbox);
    }

    @Test
    public void anOrderOfAFreshPriceMovesAndItsSocketsFollowIt() throws Exception {
        String token = signIn();
        JsonObject route = signed("getprice", token);
        route.addProperty("latitude", "55.7579");
        route.addProperty("longitude", "37.6115");
        route.addProperty("del_latitude", "55.7516");
        route.addProperty("del_longitude", "37.5962");
        route.add("payment_type", JsonParser.parseString("[\"cash\"]"));
        route.add("tariff_group", JsonParser.parseString("[1]"));
        String calculation = json("api/getprice", route, null).get("id_calculation").getAsString();

        JsonObject order = route.deepCopy();
        order.addProperty("method", "neworder");
        order.addProperty("hurry", true);
        order.addProperty("id_calculation", calculation);
        JsonObject stale = order.deepCopy();
        stale.addProperty("del_latitude", "55.7085");
        assertEquals("306", json("api/neworder", stale, null).get("code").getAsString());
        JsonObject created = json("api/neworder", order, null);
        String orderId = created.get("IdOrder").getAsString();
        assertEquals("ASAP_R", created.get("status").getAsString());

        Inbox statuses = new Inbox();
        WebSocket orderSocket = socket("ws/order?os=android&ver=4.35.777&uid=" + token + "&type=rider", statuses);
        orderSocket.send("{\"message_type\":\"request\",\"request\":\"\",\"action\":\"subscribe\",\"message\":{\"data\":"
            + "{\"actions\":{\"orderStatusChanged\":{\"idhash\":\"" + orderId + "\"}}}}}");
        Inbox drivers = new Inbox();
        WebSocket driverSocket = socket("ws/drivers?os=android&ver=4.35.777&auth_token=" + token + "&browserMode=0", drivers);
        MessageOuterClass.Message subscribe = MessageOuterClass.Message.newBuilder()
            .setType(MessageType.ORDER_DRIVER_LOCAION_PARAMS).setNumber(7)
            .setBody(MessageOuterClass.MessageOrderDriverLocationParams.newBuilder().setOrderId(orderId).build().toByteString())
            .build();
        driverSocket.send(ByteString.of(subscribe.toByteArray()));
        MessageOuterClass.Message response = drivers.nextProto();
        assertEquals(MessageType.RESPONSE, response.getType());
        assertEquals(7, response.getNumber());
        assertEquals(ResponseCode.SUCCESS, MessageOuterClass.MessageResponse.parseFrom(response.getBody()).getCode());
        assertEquals(MessageType.ORDER_DRIVER_LOCATION_UNKNOWN, drivers.nextProto().getType());

        assertEquals("ASAP_R", data(statuses.next()).get("status").getAsString());

        backend.advanceOrder(orderId);
        assertEquals("A", data(statuses.next()).get("status").getAsString());
        MessageOuterClass.Message located = drivers.nextProto();
        assertEquals(MessageType.ORDER_DRIVER_LOCATION, located.getType());
        MessageOuterClass.MessageOrderDriverLocation location =
            MessageOuterClass.MessageOrderDriverLocation.parseFrom(located.getBody());
        assertNotEquals(0.0, location.getLocation().getLatitude(), 0.0);
        double before = Places.distance(location.getLocation().getLatitude(), location.getLocation().getLongitude(), 55.7579, 37.6115);

        backend.moveDriver(orderId);
        statuses.next();
        MessageOuterClass.MessageOrderDriverLocation moved =
            MessageOuterClass.MessageOrderDriverLocation.parseFrom(drivers.nextProto().getBody());
        assertTrue(Places.distance(moved.getLocation().getLatitude(), moved.getLocation().getLongitude(), 55.7579, 37.6115) < before);
        orderSocket.close(1000, null);
        driverSocket.close(1000, null);
    }
}
