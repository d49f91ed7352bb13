// Stand-in for the taxi dispatch backend the app talks to, which can't be had here (README: Backend stand-in).
package backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Stand-in for the backend's accounts: clients keyed by phone with the SMS code made for them
 * (printed to the log), the auth tokens and JWTs issued, the social sign-in sessions, and the
 * client info that updateclientinfo changes; also the app configuration answers.
 */
final class Accounts {

    /** One rider. */
    static final class Client {
        final String id;
        final String phone;
        String smsCode;
        String name;
        String email;
        byte[] photo;
        JsonObject defaultOptions = Call.obj("email_invoice", 0, "pay_method", "cash", "id_card", 0, "id_corporation", 0);
        boolean geoStreaming = true;
        boolean marketingEmail;
        boolean marketingSms;
        boolean marketingPush;
        int bonus;
        final String invitationCode;
        final List<String> sessionActions = new ArrayList<>();

        Client(String id, String phone) {
            this.id = id;
            this.phone = phone;
            this.invitationCode = "RIDE" + id;
        }
    }

    /** A Mail ID or Sber ID sign-in that still needs a confirmed phone. */
    private static final class SocialSession {
        final String provider;
        String phone;
        String smsCode;

        SocialSession(String provider) {
            this.provider = provider;
        }
    }

    static final String APP_VERSION = "4.35.777";
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final SecureRandom random = new SecureRandom();
    private final String baseUrl;
    private final Map<String, Client> byPhone = new HashMap<>();
    private final Map<String, Client> byId = new HashMap<>();
    private final Map<String, Client> byToken = new HashMap<>();
    private final Map<String, Client> byJwt = new HashMap<>();
    private final Map<String, SocialSession> socialSessions = new HashMap<>();
    private final Set<String> sberStates = new HashSet<>();
    private final Set<String> confirmedPushes = new HashSet<>();
    private int nextClientId = 1001;
    private int uploadedLogs;

    /** Set by the server once the other concerns exist: cards and support messages show in client info. */
    Wallet wallet;
    Chats chats;

    Accounts(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    void register(Map<String, Call.Handler> routes) {
        routes.put("api/addnewclient", this::addNewClient);
        routes.put("api/checkphone", this::checkPhone);
        routes.put("api/v2/public/mailru/auth", call -> socialAuth(call, "mail_id", call.body.size() > 0));
        routes.put("api/v2/public/sberbank/configs", this::sberbankConfigs);
        routes.put("api/v2/public/sberbank/auth", call -> socialAuth(call, "sber_id",
            sberStates.remove(call.str("state")) && call.str("code") != null && call.str("code_verifier") != null));
        routes.put("api/v2/public/auth/phone/send", this::socialSendPhone);
        routes.put("api/v2/public/auth/phone/check", this::socialCheckPhone);
        routes.put("api/v2/public/auth", this::jwt);
        routes.put("api/v2/sign_out", this::signOut);
        routes.put("api/v2/savesessiondata", this::saveSessionData);
        routes.put("api/getclientinfo", call -> clientInfo(call.client));
        routes.put("api/updateclientinfo", this::updateClientInfo);
        routes.put("api/getapplicationinfo", call -> Call.obj("last_app_version", APP_VERSION));
        routes.put("api/v2/about_app", this::aboutApp);
        routes.put("api/getcapabilities", this::capabilities);
        routes.put("api/v2/public/supported_features", this::supportedFeatures);
        routes.put("api/flushlogs", this::flushLogs);
        routes.put("api/setinstanceid", call -> Call.result(call.str("instance_id") != null));
        routes.put("push-api/confirm_push", call -> Call.obj("result", call.str("id") != null && confirmedPushes.add(call.str("id"))));
    }

    // ---- lookups for the server and the other concerns ----

    Client byToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    Client byJwt(String jwt) {
        return jwt == null ? null : byJwt.get(jwt);
    }

    Client byId(String id) {
        return byId.get(id);
    }

    Client byPhone(String phone) {
        return byPhone.get(digits(phone));
    }

    /** The code sent last to the phone, by phone sign-in or by a social sign-in's phone step. */
    String smsCode(String phone) {
        for (SocialSession session : socialSessions.values()) {
            if (digits(phone).equals(session.phone)) return session.smsCode;
        }
        Client client = byPhone(phone);
        return client == null ? null : client.smsCode;
    }

    boolean pushConfirmed(String pushId) {
        return confirmedPushes.contains(pushId);
    }

    int uploadedLogs() {
        return uploadedLogs;
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    private String token(int bytes) {
        byte[] raw = new byte[bytes];
        random.nextBytes(raw);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(raw);
    }

    private String newSmsCode(String phone) {
        String code = String.format("%04d", random.nextInt(10000));
        System.out.println("[backend] SMS code for +" + digits(phone) + ": " + code);
        return code;
    }

    private Client clientFor(String phone) {
        String key = digits(phone);
        Client client = byPhone.get(key);
        if (client == null) {
            client = new Client(String.valueOf(nextClientId++), key);
            byPhone.put(key, client);
            byId.put(client.id, client);
        }
        return client;
    }

    private String issueToken(Client client) {
        String token = token(24);
        byToken.put(token, client);
        return token;
    }

    // ---- phone sign-in ----

    /** Registers the phone (a new client on first use) and sends it a new SMS code. */
    private Object addNewClient(Call call) {
        String phone = digits(call.str("phone"));
        if (phone.length() < 10 || phone.length() > 15) {
            return Call.refused("400", "Неверный номер", "Проверьте номер телефона");
        }
        Client client = clientFor(phone);
        client.smsCode = newSmsCode(phone);
        return Call.result(true);
    }

    /** The code sent last to the phone gives a new auth token, once; any other code is refused. */
    private Object checkPhone(Call call) {
        Client client = byPhone(call.str("phone"));
        String code = call.str("code");
        if (client == null || client.smsCode == null || !client.smsCode.equals(code)) {
            return Call.obj("result", 0, "message", "Неверный код");
        }
        client.smsCode = null;
        return Call.obj("result", 1, "auth_token", issueToken(client));
    }

    // ---- Mail ID / Sber ID: a temporary session, then the phone is confirmed by SMS ----

    private Object sberbankConfigs(Call call) {
        String state = token(12);
        sberStates.add(state);
        return Call.obj("state", state, "nonce", token(12), "client_id", "taxi-stand-in",
            "redirect_uri", "taxi777sberid://auth", "scope", "openid name email mobile");
    }

    private Object socialAuth(Call call, String provider, boolean accepted) {
        if (!accepted) return Call.error(400, "Вход не подтверждён");
        String session = token(18);
        socialSessions.put(session, new SocialSession(provider));
        return Call.obj("auth_session_id", session);
    }

    private Object socialSendPhone(Call call) {
        SocialSession session = socialSessions.get(call.str("auth_session_id"));
        String phone = digits(call.str("phone"));
        if (session == null) return Call.error(400, "Сессия входа не найдена");
        if (phone.length() < 10) {
            return Call.error(400, "Неверный номер", Call.obj("field", "phone", "message", "Проверьте номер", "code", 1));
        }
        session.phone = phone;
        session.smsCode = newSmsCode(phone);
        return new JsonObject();
    }

    private Object socialCheckPhone(Call call) {
        SocialSession session = socialSessions.get(call.str("auth_session_id"));
        if (session == null || session.phone == null || !session.phone.equals(digits(call.str("phone")))) {
            return Call.error(400, "Сессия входа не найдена");
        }
        if (!session.smsCode.equals(call.str("code"))) {
            return Call.error(400, "Неверный код", Call.obj("field", "code", "message", "Неверный код", "code", 1));
        }
        socialSessions.remove(call.str("auth_session_id"));
        return Call.obj("auth_token", issueToken(clientFor(session.phone)));
    }

    // ---- tokens ----

    /** A valid auth token (sent as refresh_token) gets a new JWT for the v2 calls. */
    private Object jwt(Call call) {
        Client client = byToken(call.str("refresh_token"));
        if (client == null) return Call.error(401, "Токен недействителен");
        String jwt = token(8) + "." + token(24) + "." + token(16);
        byJwt.put(jwt, client);
        return Call.obj("token", jwt);
    }

    /** Every token and JWT of the client stops working. */
    private Object signOut(Call call) {
        Client client = call.client;
        byToken.values().removeIf(c -> c == client);
        byJwt.values().removeIf(c -> c == client);
        return Call.obj("success", true);
    }

    private Object saveSessionData(Call call) {
        JsonObject data = call.object("data");
        if (data == null || data.get("action") == null) return Call.error(400, "data.action is required");
        call.client.sessionActions.add(data.get("action").getAsString());
        return new JsonObject();
    }

    // ---- client info ----

    JsonObject clientInfo(Client client) {
        boolean hasCards = wallet.hasCards(client);
        return Call.obj(
            "id_client", client.id,
            "bonus", String.valueOf(client.bonus),
            "min_bonus_sum", 100,
            "can_use_bonus", client.bonus >= 100 ? 1 : 0,
            "has_cards", hasCards ? 1 : 0,
            "name", client.name,
            "email", client.email,
            "sms_notification", client.marketingSms ? 1 : 0,
            "referral", client.invitationCode,
            "corporation", List.of(),
            "photo_link", client.photo == null ? null : baseUrl + "files/photo/" + client.id + "?v=" + client.photo.length,
            "sale", "0",
            "can_use_nocash", 1,
            "last_app_version", APP_VERSION,
            "default_options", client.defaultOptions,
            "invitation_code", client.invitationCode,
            // Google Pay is introduced until the rider pays with it by default
            "google_pay", Call.obj("is_show_onboarding", !"google".equals(Call.text(client.defaultOptions.get("pay_method"))),
                "description", "Оплата через Google Pay"),
            "is_geo_streaming_enabled", client.geoStreaming,
            "show_follow_me", true,
            "show_donation", true,
            "available_payment_types", List.of("cash", "credit_card", "google"),
            "count_unread_messages", chats.unreadSupport(client),
            "is_combo_client", false,
            "is_marketing_email_enabled", client.marketingEmail,
            "is_marketing_sms_enabled", client.marketingSms,
            "is_marketing_push_enabled", client.marketingPush,
            "show_mail_hint", client.email == null);
    }

    /**
     * With only_filled=1 only the fields given and not empty change; with 0 an empty value clears
     * the field. A malformed email, an undecodable photo or an unbound default card is refused and
     * nothing changes. The same path takes SetDefaultOptionsRequest (default_options alone).
     */
    private Object updateClientInfo(Call call) {
        Client client = call.client;
        boolean onlyFilled = !Integer.valueOf(0).equals(call.integer("only_filled"));
        String name = call.str("name");
        String email = call.str("email");
        String photo = call.str("photo");
        JsonObject options = call.object("default_options");
        if (email != null && !email.isEmpty() && !EMAIL.matcher(email).matches()) {
            return Call.refused("400", "Неверный email", "Проверьте адрес почты");
        }
        byte[] photoBytes = null;
        if (photo != null && !photo.isEmpty()) {
            try {
                photoBytes = Base64.getMimeDecoder().decode(photo);
            } catch (IllegalArgumentException e) {
                return Call.refused("400", "Фото не загружено", "Неверный формат фото");
            }
        }
        if (options != null && "credit_card".equals(Call.text(options.get("pay_method")))
            && !wallet.hasCard(client, Call.text(options.get("id_card")))) {
            return Call.refused("400", "Карта не найдена", "Эта карта не привязана");
        }
        if (name != null && (!name.isEmpty() || !onlyFilled)) client.name = name.isEmpty() ? null : name;
        if (email != null && (!email.isEmpty() || !onlyFilled)) client.email = email.isEmpty() ? null : email;
        if (photoBytes != null) client.photo = photoBytes;
        else if (photo != null && !onlyFilled) client.photo = null;
        if (options != null) client.defaultOptions = options;
        if (call.bool("is_geo_streaming_enabled") != null) client.geoStreaming = call.bool("is_geo_streaming_enabled");
        if (call.bool("is_marketing_email_enabled") != null) client.marketingEmail = call.bool("is_marketing_email_enabled");
        if (call.bool("is_marketing_sms_enabled") != null) client.marketingSms = call.bool("is_marketing_sms_enabled");
        if (call.bool("is_marketing_push_enabled") != null) client.marketingPush = call.bool("is_marketing_push_enabled");
        return Call.result(true);
    }

    // ---- configuration ----

    private Object capabilities(Call call) {
        return Call.obj(
            "can_edit_order", true,
            "max_destination_count", Tariffs.MAX_DESTINATIONS,
            "use_tracker", true,
            "route_a_progress", 15,
            "route_ow_progress", 30,
            "show_tariff_new", true,
            "is_google_pay_disabled", false,
            "wsapp_ping_interval", 30,
            "tracker_ping_interval", 30,
            "follow_me_radius", 500,
            "follow_me_accuracy", 100,
            "follow_me_cooldown", 60,
            "logging_level", 2,
            "logging_interval", 300,
            "logging_max_messages", 1000,
            "logging_upload_chunk_size", 100,
            "logging_gzip_upload_request", false,
            "logging_messages_count_upload_threshold", 200,
            "custom_price_label", false);
    }

    /** What v2/public/supported_features answers; a test may change a flag (BackendServer.feature). */
    final JsonObject features = Call.obj("ppl", 1, "faq", 0, "ppl_airport", 1, "mail_special", 0, "combo_discount", "0",
        "order_parameters_recovery", true, "show_mail_id", 1, "show_sber_id", 1,
        "search_driver_routes", true, "tariff_has_cars", true, "extended_location_streaming", 0);

    private Object supportedFeatures(Call call) {
        return features;
    }

    private Object aboutApp(Call call) {
        return Call.obj("links", List.of(
            Call.obj("title", "Пользовательское соглашение", "link", baseUrl + "pages/offer", "type", "web"),
            Call.obj("title", "Партнёры", "link", baseUrl + "pages/partners", "type", "web"),
            Call.obj("title", "Оценить приложение", "link", "market://details?id=pro.taxi777.Taxi777", "type", "market")));
    }

    /** Counts the uploaded log records (a gzip hex string counts as one). */
    private Object flushLogs(Call call) {
        if (call.body.get("logs") == null) return Call.refused("400", "Ошибка", "logs is required");
        uploadedLogs += call.body.get("logs").isJsonArray() ? call.array("logs").size() : 1;
        System.out.println("[backend] log records uploaded so far: " + uploadedLogs);
        return new JsonObject();
    }
}
