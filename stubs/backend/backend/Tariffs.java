// Stand-in for the taxi dispatch backend the app talks to, which can't be had here (README: Backend stand-in).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the backend's tariffs: tariff groups and options, the tariffs supported for a
 * route, and prices computed from the route distance (stored as calculations that neworder
 * refers to), with price-drop subscriptions: a route of a kilometre or more is in high demand in
 * every tariff but the carpool, and its price may drop while the rider waits.
 */
final class Tariffs {

    /** A tariff group and its fares in roubles. */
    static final class Tariff {
        final int id;
        final String title;
        final int base;
        final int perKm;
        final int perMinute;
        final int minimum;
        final String cars;

        Tariff(int id, String title, int base, int perKm, int perMinute, int minimum, String cars) {
            this.id = id;
            this.title = title;
            this.base = base;
            this.perKm = perKm;
            this.perMinute = perMinute;
            this.minimum = minimum;
            this.cars = cars;
        }
    }

    /** The route and prices that getprice computed. */
    static final class Calculation {
        final String id;
        final String clientId;
        final List<double[]> points;
        final int distance;
        final int duration;
        final Map<Integer, Integer> prices = new HashMap<>();

        Calculation(String id, String clientId, List<double[]> points, int distance, int duration) {
            this.id = id;
            this.clientId = clientId;
            this.points = points;
            this.distance = distance;
            this.duration = duration;
        }
    }

    static final List<Tariff> TARIFFS = List.of(
        new Tariff(1, "Эконом", 99, 12, 5, 149, "Kia Rio, Hyundai Solaris"),
        new Tariff(2, "Комфорт", 149, 16, 7, 199, "Skoda Octavia, Kia K5"),
        new Tariff(3, "Бизнес", 299, 28, 12, 449, "Mercedes E, BMW 5"),
        new Tariff(4, "Минивэн", 249, 22, 9, 349, "Hyundai H-1, VW Caravelle"),
        new Tariff(5, "Попутчики", 79, 10, 4, 149, "С попутчиками по пути"));

    /** Option ids: 3 is the child seat (its value is a JSON list of seats), as the app has it. */
    static final int PET = 1;
    static final int LUGGAGE = 2;
    static final int CHILD_SEAT = 3;
    static final int MAX_DESTINATIONS = 3;
    /** The carpool tariff: the rider shares the car with others going the same way. */
    static final int CARPOOL = 5;
    /** Average town speed used for trip and arrival times, metres per minute (25 km/h). */
    static final double SPEED = 25000.0 / 60;
    /** A straight line is this much shorter than the road. */
    static final double ROAD_FACTOR = 1.3;
    /** Minutes a price-drop subscription lasts. */
    private static final int PRICE_DROP_MINUTES = 10;
    /** Road metres from which a route is in high demand and a price drop is offered. */
    private static final int PRICE_DROP_DISTANCE = 1000;

    /** A price-drop subscription: the calculation it waits on, and when it started. */
    private static final class PriceDrop {
        final Calculation calculation;
        final long start = System.currentTimeMillis() / 1000;

        PriceDrop(Calculation calculation) {
            this.calculation = calculation;
        }
    }

    /** The tariff lists change only when the server starts, so this is their version. */
    private final long timestamp = System.currentTimeMillis() / 1000;
    private final Map<String, Calculation> calculations = new HashMap<>();
    private final Map<String, PriceDrop> priceDrops = new HashMap<>();
    private int nextCalculation = 1;
    private int nextPriceDrop = 1;
    Wallet wallet;

    void register(Map<String, Call.Handler> routes) {
        routes.put("api/gettariffgroups", call -> list(call, groups()));
        routes.put("api/gettariffoptions", call -> list(call, options()));
        routes.put("api/getsupportedtariffs", this::supportedTariffs);
        routes.put("api/getprice", this::price);
        routes.put("api/v2/subscribe_price_drop", this::subscribePriceDrop);
        routes.put("api/v2/unsubscribe_price_drop", this::unsubscribePriceDrop);
    }

    static Tariff tariff(int id) {
        for (Tariff tariff : TARIFFS) if (tariff.id == id) return tariff;
        return null;
    }

    Calculation calculation(String id) {
        return id == null ? null : calculations.get(id);
    }

    // ---- lists ----

    /** Everything when the app's timestamp is not the current one, nothing when it is. */
    private Object list(Call call, List<JsonObject> items) {
        Double known = call.dbl("timestamp");
        boolean upToDate = known != null && known.longValue() == timestamp;
        return Call.obj("timestamp", timestamp, "items", upToDate ? List.of() : items);
    }

    private static List<JsonObject> groups() {
        List<JsonObject> groups = new ArrayList<>();
        for (Tariff tariff : TARIFFS) {
            groups.add(Call.obj("id", tariff.id, "title", tariff.title, "default_icon_type", tariff.id));
        }
        return groups;
    }

    private static List<JsonObject> options() {
        return List.of(
            Call.obj("id", PET, "title", "Перевозка животного", "description", "+100 ₽"),
            Call.obj("id", LUGGAGE, "title", "Большой багаж", "description", "+70 ₽"),
            Call.obj("id", CHILD_SEAT, "title", "Детское кресло", "description", "+100 ₽ за кресло"));
    }

    /** Every group takes cash and cards; Бизнес is offered for card payments only. */
    private Object supportedTariffs(Call call) {
        List<String> payments = new ArrayList<>();
        for (JsonElement payment : call.array("payment_type")) payments.add(payment.getAsString());
        boolean cashOnly = payments.equals(List.of("cash"));
        List<JsonObject> items = new ArrayList<>();
        for (Tariff tariff : TARIFFS) {
            if (cashOnly && tariff.id == 3) continue;
            List<Integer> optionIds = tariff.id == 3 ? List.of(PET, LUGGAGE) : List.of(PET, LUGGAGE, CHILD_SEAT);
            items.add(Call.obj("tariff_group", tariff.id, "options", optionIds, "tariff_data", Call.obj(
                "description", tariff.title + ": подача от " + tariff.base + " ₽, " + tariff.perKm + " ₽/км",
                "car_models", tariff.cars,
                "tariff_cards", List.of(Call.obj("title", "Цена", "description", "Фиксированная цена до конца поездки",
                    "icons", List.of(Call.obj("icon_type", "ic_price")))),
                "is_initial", tariff.id == 1,
                "confirmation_form", tariff.id == CARPOOL ? "carpool" : null,
                "options_description", "Пожелания к поездке",
                "options_supported", true,
                "order_time_types", List.of("asap", "delay"))));
        }
        return Call.obj("items", items);
    }

    // ---- prices ----

    /** Pickup, the destinations in order, then the final drop-off, as sent in an order body. */
    static List<double[]> routePoints(JsonObject order) {
        List<double[]> points = new ArrayList<>();
        Double lat = Call.number(order.get("latitude"));
        Double lon = Call.number(order.get("longitude"));
        if (lat != null && lon != null) points.add(new double[]{lat, lon});
        JsonElement destinations = order.get("destinations");
        if (destinations != null && destinations.isJsonArray()) {
            for (JsonElement destination : destinations.getAsJsonArray()) {
                JsonElement address = destination.getAsJsonObject().get("address");
                if (address == null || !address.isJsonObject()) continue;
                Double dLat = Call.number(address.getAsJsonObject().get("latitude"));
                Double dLon = Call.number(address.getAsJsonObject().get("longitude"));
                if (dLat != null && dLon != null) points.add(new double[]{dLat, dLon});
            }
        }
        Double delLat = Call.number(order.get("del_latitude"));
        Double delLon = Call.number(order.get("del_longitude"));
        if (delLat != null && delLon != null) {
            double[] last = points.isEmpty() ? null : points.get(points.size() - 1);
            if (last == null || last[0] != delLat || last[1] != delLon) points.add(new double[]{delLat, delLon});
        }
        return points;
    }

    /** Road metres along the points. */
    static int length(List<double[]> points) {
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            metres += Places.distance(points.get(i - 1)[0], points.get(i - 1)[1], points.get(i)[0], points.get(i)[1]);
        }
        return (int) Math.round(metres * ROAD_FACTOR);
    }

    /** Extra roubles for the options of an order body. */
    static int optionsExtra(JsonArray options) {
        int extra = 0;
        for (JsonElement element : options) {
            JsonObject option = element.getAsJsonObject();
            int id = option.get("id").getAsInt();
            if (id == PET) extra += 100;
            if (id == LUGGAGE) extra += 70;
            if (id == CHILD_SEAT) {
                JsonElement seats = Call.parseObject("{\"s\":" + Call.text(option.get("value")) + "}").get("s");
                extra += 100 * (seats != null && seats.isJsonArray() ? seats.getAsJsonArray().size() : 1);
            }
        }
        return extra;
    }

    /** Fare of a route: base + distance + time, never below the tariff minimum. */
    static int fare(Tariff tariff, int metres, int minutes, int extra) {
        int price = tariff.base + (int) Math.round(tariff.perKm * metres / 1000.0) + tariff.perMinute * minutes;
        return Math.max(price, tariff.minimum) + extra;
    }

    /**
     * Prices every requested tariff group for the route (pickup, destinations, drop-off), with the
     * options and the client's active coupon, and stores them as a calculation.
     */
    private Object price(Call call) {
        List<double[]> points = routePoints(call.body);
        if (points.isEmpty()) return Call.refused("400", "Нет адреса подачи", "Укажите, откуда вас забрать");
        boolean hasRoute = points.size() > 1;
        int distance = length(points);
        int minutes = (int) Math.ceil(distance / SPEED);
        int extra = optionsExtra(call.array("options"));
        String clientId = call.client == null ? null : call.client.id;
        Calculation calculation = new Calculation("calc-" + nextCalculation++, clientId, points, distance, minutes * 60);
        JsonArray groups = call.array("tariff_group");
        List<JsonObject> prices = new ArrayList<>();
        JsonObject toast = null;
        boolean dropOffered = false;
        for (JsonElement group : groups) {
            Tariff tariff = tariff(group.getAsInt());
            if (tariff == null) continue;
            int full = fare(tariff, distance, minutes, extra);
            JsonObject discount = call.client == null ? null : wallet.discount(call.client, tariff.id, full);
            int total = discount == null ? full : full - discount.get("amount").getAsInt();
            calculation.prices.put(tariff.id, total);
            boolean highDemand = hasRoute && distance >= PRICE_DROP_DISTANCE && tariff.id != CARPOOL;
            dropOffered |= highDemand;
            if (discount != null && toast == null) {
                // the in-app banner of a price answer: the promo code at work
                String code = Call.text(discount.getAsJsonObject("coupon").get("promocode"));
                toast = Call.obj("androidNotificationType", "main_screen", "title", "Промокод " + code + " применён", "titleColor", "#FFFFFFFF",
                    "subtitle", "Цена указана со скидкой", "subtitleColor", "#FFFFFFFF", "backgroundColor", "#2E7D32FF",
                    "isDismissibleByTap", true, "lifetime", 10, "duration", 10, "createdAt", Orders.now());
            }
            prices.add(Call.obj(
                "label", (hasRoute ? "" : "от ") + total + " ₽",
                "short_label", total + " ₽",
                "price", full,
                "total_price", total,
                "id_tariff", "t" + tariff.id,
                "id_tariff_group", tariff.id,
                "fixed_price", hasRoute,
                "has_discount", discount != null,
                "discount", discount == null ? null : discount.get("discount"),
                "tariff_info", Call.obj("name", tariff.title, "price", "от " + tariff.minimum + " ₽",
                    "car_models", tariff.cars, "car_capacity", tariff.id == 4 ? 7 : 4,
                    "details", List.of(Call.obj("text", "Подача", "value", tariff.base + " ₽"),
                        Call.obj("text", "Километр", "value", tariff.perKm + " ₽"),
                        Call.obj("text", "Минута", "value", tariff.perMinute + " ₽"))),
                "coefficient", 1.0,
                "new_user_discount", false,
                "show_coefficient_lightning", false,
                "is_price_available", true,
                "is_options_valid", true,
                "is_time_valid", true,
                "price_modificators", highDemand ? List.of(Call.obj("type", "coefficient", "title", "Высокий спрос",
                    "subtitle", "Цена может снизиться, если подождать")) : List.of(),
                "coupons", discount == null ? List.of() : List.of(discount.get("coupon")),
                "has_cars", 1));
        }
        calculations.put(calculation.id, calculation);
        return Call.obj(
            "prices", prices,
            "coefficient", 1.0,
            "id_calculation", calculation.id,
            "duration_text", hasRoute ? minutes + " мин" : null,
            "route", hasRoute ? Call.obj("distance", distance, "duration", minutes * 60, "points", Places.polyline(points)) : null,
            "price_drop", dropOffered ? List.of(priceDrop(calculation)) : List.of(),
            "toast", toast);
    }

    // ---- price drop ----

    /**
     * The client's running subscription on the calculation's route, or the offer of one. The
     * countdown fills the %s of subtitle_on.
     */
    private JsonObject priceDrop(Calculation calculation) {
        for (Map.Entry<String, PriceDrop> entry : priceDrops.entrySet()) {
            PriceDrop drop = entry.getValue();
            if (running(drop, calculation.clientId) && sameRoute(drop.calculation.points, calculation.points)) {
                return priceDrop(entry.getKey(), drop.start, true);
            }
        }
        return priceDrop(null, null, false);
    }

    /** The client's price-drop subscriptions that still run. */
    int priceDrops(String clientId) {
        return (int) priceDrops.values().stream().filter(drop -> running(drop, clientId)).count();
    }

    private static boolean running(PriceDrop drop, String clientId) {
        return clientId != null && clientId.equals(drop.calculation.clientId)
            && drop.start + PRICE_DROP_MINUTES * 60 > System.currentTimeMillis() / 1000;
    }

    private static JsonObject priceDrop(String id, Long start, boolean active) {
        return Call.obj("id", id, "success", true, "time_start", start, "time_end", start == null ? null : start + PRICE_DROP_MINUTES * 60,
            "total_time", PRICE_DROP_MINUTES * 60, "is_active", active, "title", "Ждём снижения цены",
            "subtitle_on", "Сообщим, если цена станет ниже. Осталось %s", "subtitle_off", "Включите, и мы сообщим, если цена снизится");
    }

    private static boolean sameRoute(List<double[]> a, List<double[]> b) {
        if (a.size() != b.size()) return false;
        for (int i = 0; i < a.size(); i++) if (!Arrays.equals(a.get(i), b.get(i))) return false;
        return true;
    }

    private Object subscribePriceDrop(Call call) {
        Calculation calculation = calculation(call.str("id_calculation"));
        if (calculation == null) return Call.error(400, "Расчёт не найден");
        String id = "pd-" + nextPriceDrop++;
        PriceDrop drop = new PriceDrop(calculation);
        priceDrops.put(id, drop);
        return priceDrop(id, drop.start, true);
    }

    private Object unsubscribePriceDrop(Call call) {
        return Call.obj("success", priceDrops.remove(call.str("id_subscribe")) != null);
    }
}
