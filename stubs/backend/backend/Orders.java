// Stand-in for the taxi dispatch backend the app talks to, which can't be had here (README: Backend stand-in).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

/**
 * Stand-in for the dispatch side of the backend: orders created by neworder that move through
 * their statuses, the driver assigned to each one and his position, and everything the app asks
 * about an order (status, info, track, price details, receipts, cancellation, rating).
 *
 * Statuses (entity/OrderStatus.kt): ASAP_R searching, A driver found, ASAP_A_THIS driver on the
 * way, RC driver waiting, OW trip in progress, CP finished; AP_CC no driver found (prolong goes back
 * to ASAP_R), CC cancelled, NP payment failed; LATER_R / LATER_A for a scheduled order.
 */
final class Orders {

    /** A driver of the stand-in's fleet. */
    static final class Driver {
        final String id;
        final String name;
        final String phone;
        final String mark;
        final String model;
        final String color;
        final String colorCode;
        final String number;
        final int tariff;
        double lat;
        double lon;
        int direction;
        long gpsTime;

        Driver(String id, String name, String phone, String mark, String model, String color, String colorCode,
               String number, int tariff) {
            this.id = id;
            this.name = name;
            this.phone = phone;
            this.mark = mark;
            this.model = model;
            this.color = color;
            this.colorCode = colorCode;
            this.number = number;
            this.tariff = tariff;
        }
    }

    /** One order and its whole state. */
    static final class Order {
        final String id;
        final Accounts.Client client;
        final JsonObject request;
        String status;
        long statusSince;
        final long orderedAt;
        long collTime;
        final boolean scheduled;
        final int tariff;
        String payment;
        Integer cardId;
        final int estimate;
        final boolean fixedPrice;
        Integer finalPrice;
        Driver driver;
        Long assignedAt;
        Long arrivedAt;
        Long onWayAt;
        Long finishedAt;
        boolean cameOut;
        boolean paid;
        int tips;
        Integer rating;
        List<String> ratingReasons = List.of();
        String ratingComment;
        String cancelReason;
        String invoiceSentTo;
        Integer cancelFee;
        boolean removed;
        /** The rider's position sent by follow-me, which the driver heads for instead of the pickup. */
        double[] followMe;
        int searches = 1;
        final List<String[]> track = new ArrayList<>();
        final List<JsonObject> chat = new ArrayList<>();
        int chatRead;

        Order(String id, Accounts.Client client, JsonObject request, int tariff, int estimate, boolean fixedPrice,
              boolean scheduled, long collTime, long now) {
            this.id = id;
            this.client = client;
            this.request = request;
            this.tariff = tariff;
            this.estimate = estimate;
            this.fixedPrice = fixedPrice;
            this.scheduled = scheduled;
            this.collTime = collTime;
            this.orderedAt = now;
            this.statusSince = now;
            this.status = scheduled ? "LATER_R" : "ASAP_R";
        }

        double pickupLat() {
            return Call.number(request.get("latitude"));
        }

        double pickupLon() {
            return Call.number(request.get("longitude"));
        }

        List<double[]> route() {
            return Tariffs.routePoints(request);
        }

        double[] dropOff() {
            List<double[]> points = route();
            return points.size() > 1 ? points.get(points.size() - 1) : null;
        }

        boolean open() {
            return !status.equals("CP") && !status.equals("CC") && !status.equals("NC");
        }

        int price() {
            return finalPrice != null ? finalPrice : estimate;
        }

        String chatId() {
            return "chat-" + id;
        }
    }

    private static final List<Driver> FLEET = List.of(
        new Driver("d1", "Алексей", "+79990000101", "Kia", "Rio", "белый", "#FFFFFF", "А123ВС777", 1),
        new Driver("d2", "Иван", "+79990000102", "Hyundai", "Solaris", "серый", "#808080", "В456ОР777", 1),
        new Driver("d3", "Сергей", "+79990000103", "Skoda", "Octavia", "чёрный", "#000000", "Е789КХ799", 2),
        new Driver("d4", "Дмитрий", "+79990000104", "Kia", "K5", "синий", "#1F3A93", "К321МН799", 2),
        new Driver("d5", "Андрей", "+79990000105", "Mercedes", "E-класс", "чёрный", "#000000", "М777ММ777", 3),
        new Driver("d6", "Олег", "+79990000106", "Hyundai", "H-1", "серебристый", "#C0C0C0", "Н555ТТ750", 4),
        new Driver("d7", "Павел", "+79990000107", "Lada", "Vesta", "зелёный", "#2E8B57", "Р246СА777", Tariffs.CARPOOL));

    /** A driver found for an order starts this far from the pickup (metres). */
    private static final double START_DISTANCE = 2000;
    /** One move of a driver (metres). */
    private static final double STEP = 400;
    /** Paid cancellation once the driver has waited this long or is at the pickup (seconds). */
    private static final int FREE_CANCEL_AFTER_ASSIGN = 180;
    /** Seconds each timed status lasts when the server runs by itself. */
    private static final int SEARCH_SECONDS = 8;
    private static final int FOUND_SECONDS = 3;
    private static final int WAIT_SECONDS = 20;
    /** A scheduled order gets its driver this long before the pickup time (seconds). */
    private static final int SCHEDULED_ASSIGN_BEFORE = 20 * 60;
    private static final int SCHEDULED_GO_BEFORE = 10 * 60;

    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** Free drivers whose GPS has no fix: getdrivers sends them with empty coordinates. */
    final Set<String> withoutFix = new HashSet<>();
    private final String baseUrl;
    private final Tariffs tariffs;
    private final Wallet wallet;
    private final Chats chats;
    private int nextOrder = 5001;
    private int nextChatMessage = 1;
    /** Set by Sockets: called on every status change, on driver moves, on a failed payment. */
    Consumer<Order> onStatus = order -> { };
    Consumer<Order> onDriverMoved = order -> { };
    Consumer<Order> onPaymentFailed = order -> { };

    Orders(String baseUrl, Tariffs tariffs, Wallet wallet, Chats chats) {
        this.baseUrl = baseUrl;
        this.tariffs = tariffs;
        this.wallet = wallet;
        this.chats = chats;
    }

    void register(Map<String, Call.Handler> routes) {
        routes.put("api/neworder", this::newOrder);
        routes.put("api/getorders", this::orders);
        routes.put("api/getliststatus", call -> Call.arr(statuses(mine(call, "IdOrdersList"))));
        routes.put("api/getordersinfo", call -> Call.obj("orders", infos(mine(call, "IdOrdersList"))));
        routes.put("api/updateorder", this::updateOrder);
        routes.put("api/v2/orderprolong", this::prolong);
        routes.put("api/preparecancelorder", this::prepareCancel);
        routes.put("api/cancelorder", this::cancel);
        routes.put("api/cameout", this::cameOut);
        routes.put("api/getdrivers", this::freeDrivers);
        routes.put("api/getdrivercoordinates", this::driverCoordinates);
        routes.put("api/getdriverinfo", this::driverInfo);
        routes.put("api/v2/driver_info", this::driversInfo);
        routes.put("api/getrouteinprogress", this::routeInProgress);
        routes.put("api/v2/route_from_point_to_pickup", this::routeToPickup);
        routes.put("api/getdriverphone", this::driverPhone);
        routes.put("api/v2/followme", this::followMe);
        routes.put("api/getordertrack", this::track);
        routes.put("api/v2/orderpricedetail", this::priceDetail);
        routes.put("api/v2/orderpricedetail_formatted", this::priceDetailFormatted);
        routes.put("api/removeorderfromhistory", this::removeFromHistory);
        routes.put("api/sendemailinvoice", this::emailInvoice);
        routes.put("api/v2/orderratingreasons", this::ratingReasons);
        routes.put("api/orderrating", this::rate);
        routes.put("api/getordercancelreasons", call -> Call.obj("reasons", cancelReasons()));
        routes.put("api/setordercancelreason", this::setCancelReason);
        routes.put("api/v2/count_unread_messages", call -> driverChat(call, false));
        routes.put("api/v2/messages_list", call -> driverChat(call, true));
        routes.put("api/v2/send_message", this::sendDriverMessage);
    }

    // ---- lookups ----

    Order order(String id) {
        return id == null ? null : orders.get(id);
    }

    List<String> ids() {
        return new ArrayList<>(orders.keySet());
    }

    /** The order if it is the caller's own. */
    Order own(Call call, String field) {
        Order order = order(call.body.size() > 0 ? call.str(field) : call.query(field));
        return order != null && order.client == call.client ? order : null;
    }

    private List<Order> mine(Call call, String listField) {
        List<Order> found = new ArrayList<>();
        String ids = call.str(listField);
        if (ids == null) return found;
        for (String id : ids.split(",")) {
            Order order = orders.get(id.trim());
            if (order != null && order.client == call.client) found.add(order);
        }
        return found;
    }

    List<Order> all() {
        return new ArrayList<>(orders.values());
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    // ---- the status machine ----

    private void setStatus(Order order, String status) {
        order.status = status;
        order.statusSince = now();
        onStatus.accept(order);
    }

    /**
     * Moves the order one status on: searching → driver found → driver on the way → driver waiting
     * → trip in progress → finished (scheduled: planned → driver assigned → on the way).
     */
    void advance(Order order) {
        long now = now();
        switch (order.status) {
            case "ASAP_R":
            case "LATER_R":
                assignDriver(order, now);
                setStatus(order, order.status.equals("ASAP_R") ? "A" : "LATER_A");
                break;
            case "A":
            case "LATER_A":
                setStatus(order, "ASAP_A_THIS");
                break;
            case "ASAP_A_THIS":
                double[] spot = order.followMe != null ? order.followMe : new double[]{order.pickupLat(), order.pickupLon()};
                placeDriver(order, spot[0], spot[1]);
                order.arrivedAt = now;
                addDriverMessage(order, "driver", "Я на месте: " + order.driver.color + " " + order.driver.mark + " "
                    + order.driver.model + ", " + order.driver.number);
                setStatus(order, "RC");
                break;
            case "RC":
                order.onWayAt = now;
                order.track.add(trackPoint(order.driver, now));
                setStatus(order, "OW");
                break;
            case "OW":
                double[] end = order.dropOff();
                if (end != null) placeDriver(order, end[0], end[1]);
                order.track.add(trackPoint(order.driver, now));
                finish(order, now);
                break;
            default:
                throw new IllegalStateException("Order " + order.id + " can't advance from " + order.status);
        }
    }

    /** No driver accepted the search: the rider may prolong it. */
    void driverNotFound(Order order) {
        if (!order.status.equals("ASAP_R")) {
            throw new IllegalStateException("Order " + order.id + " is not searching: " + order.status);
        }
        setStatus(order, "AP_CC");
    }

    /** One move of the order's driver towards the pickup, or towards the drop-off during the trip. */
    boolean moveDriver(Order order) {
        if (order.driver == null || !List.of("A", "ASAP_A_THIS", "OW").contains(order.status)) return false;
        double[] target = order.status.equals("OW") ? order.dropOff()
            : order.followMe != null ? order.followMe : new double[]{order.pickupLat(), order.pickupLon()};
        if (target == null) return true;
        Driver driver = order.driver;
        double left = Places.distance(driver.lat, driver.lon, target[0], target[1]);
        double share = left <= STEP ? 1 : STEP / left;
        placeDriver(order, driver.lat + (target[0] - driver.lat) * share, driver.lon + (target[1] - driver.lon) * share);
        if (order.status.equals("OW")) order.track.add(trackPoint(driver, now()));
        return share == 1;
    }

    /**
     * What the server does on its own every clock tick (the start command): timed statuses end,
     * drivers move, scheduled orders get their driver when their time comes.
     */
    void tick() {
        long now = now();
        for (Order order : all()) {
            long age = now - order.statusSince;
            switch (order.status) {
                case "ASAP_R":
                    if (age >= SEARCH_SECONDS) advance(order);
                    break;
                case "A":
                    if (age >= FOUND_SECONDS) advance(order);
                    break;
                case "ASAP_A_THIS":
                case "OW":
                    if (moveDriver(order)) advance(order);
                    break;
                case "RC":
                    if (age >= WAIT_SECONDS || order.cameOut && age >= WAIT_SECONDS / 4) advance(order);
                    break;
                case "LATER_R":
                    if (order.collTime - now <= SCHEDULED_ASSIGN_BEFORE) advance(order);
                    break;
                case "LATER_A":
                    if (order.collTime - now <= SCHEDULED_GO_BEFORE) advance(order);
                    break;
                default:
                    break;
            }
        }
    }

    /** The first free driver of the order's tariff (else the first of the fleet); he starts a little way off. */
    private void assignDriver(Order order, long now) {
        Driver driver = FLEET.get(0);
        for (Driver candidate : FLEET) {
            if (candidate.tariff == order.tariff && !busy(candidate)) {
                driver = candidate;
                break;
            }
        }
        order.driver = driver;
        order.assignedAt = now;
        double angle = Math.toRadians((Integer.parseInt(order.id) * 47) % 360);
        double dLat = START_DISTANCE * Math.cos(angle) / 111320.0;
        double dLon = START_DISTANCE * Math.sin(angle) / (111320.0 * Math.cos(Math.toRadians(order.pickupLat())));
        driver.lat = order.pickupLat() + dLat;
        driver.lon = order.pickupLon() + dLon;
        driver.direction = Places.bearing(driver.lat, driver.lon, order.pickupLat(), order.pickupLon());
        driver.gpsTime = now;
        addDriverMessage(order, "system", "Водитель " + driver.name + " едет к вам");
    }

    private boolean busy(Driver driver) {
        for (Order order : orders.values()) {
            if (order.driver == driver && order.open() && !order.status.equals("LATER_A")) return true;
        }
        return false;
    }

    private void placeDriver(Order order, double lat, double lon) {
        Driver driver = order.driver;
        if (lat != driver.lat || lon != driver.lon) driver.direction = Places.bearing(driver.lat, driver.lon, lat, lon);
        driver.lat = lat;
        driver.lon = lon;
        driver.gpsTime = now();
        onDriverMoved.accept(order);
    }

    private static String[] trackPoint(Driver driver, long time) {
        return new String[]{String.valueOf(driver.lat), String.valueOf(driver.lon), String.valueOf(time)};
    }

    /**
     * The trip ends: a price that was not fixed is computed from the distance driven; a card that is
     * no longer bound fails the payment (NP, and a failedPayment event) until it is paid.
     */
    private void finish(Order order, long now) {
        order.finishedAt = now;
        if (!order.fixedPrice) {
            int metres = 0;
            for (int i = 1; i < order.track.size(); i++) {
                metres += Places.distance(Double.parseDouble(order.track.get(i - 1)[0]), Double.parseDouble(order.track.get(i - 1)[1]),
                    Double.parseDouble(order.track.get(i)[0]), Double.parseDouble(order.track.get(i)[1]));
            }
            int minutes = (int) Math.max(1, (now - order.onWayAt + 59) / 60);
            order.finalPrice = Tariffs.fare(Tariffs.tariff(order.tariff), metres, minutes, Tariffs.optionsExtra(options(order)));
        }
        wallet.useCoupon(order.client, order.tariff);
        boolean cardGone = "credit_card".equals(order.payment) && !wallet.hasCard(order.client, String.valueOf(order.cardId));
        if (cardGone) {
            setStatus(order, "NP");
            onPaymentFailed.accept(order);
        } else {
            order.paid = true;
            setStatus(order, "CP");
        }
    }

    /** A failed payment is settled (pay_for_the_services or payorder with a bound card). */
    void paid(Order order, String payment, Integer cardId) {
        order.paid = true;
        order.payment = payment;
        order.cardId = cardId;
        if (order.status.equals("NP")) setStatus(order, "CP");
    }

    private static JsonArray options(Order order) {
        JsonElement options = order.request.get("options");
        return options != null && options.isJsonArray() ? options.getAsJsonArray() : new JsonArray();
    }

    // ---- creating and listing ----

    /**
     * Creates an order from a price calculation of the same route. A calculation that is unknown or
     * for another route is refused with code 306 (the app then recalculates); a card payment needs a
     * bound card.
     */
    private Object newOrder(Call call) {
        JsonObject request = call.body.deepCopy();
        List<double[]> route = Tariffs.routePoints(request);
        if (route.isEmpty()) return Call.refused("400", "Нет адреса подачи", "Укажите, откуда вас забрать");
        JsonArray groups = call.array("tariff_group");
        Tariffs.Tariff tariff = groups.size() == 1 ? Tariffs.tariff(groups.get(0).getAsInt()) : null;
        if (tariff == null) return Call.refused("400", "Тариф не выбран", "Выберите тариф");
        Tariffs.Calculation calculation = tariffs.calculation(call.str("id_calculation"));
        if (calculation == null || !calculation.prices.containsKey(tariff.id)
            || Tariffs.length(route) != calculation.distance
            || (calculation.clientId != null && !calculation.clientId.equals(call.client.id))) {
            return Call.refused("306", "Цена изменилась", "Стоимость поездки изменилась, проверьте новую цену");
        }
        String payment = firstPayment(call);
        Integer cardId = call.integer("id_card");
        if ("credit_card".equals(payment) && !wallet.hasCard(call.client, String.valueOf(cardId))) {
            return Call.refused("400", "Карта не найдена", "Выберите другой способ оплаты");
        }
        long now = now();
        Boolean hurry = call.bool("hurry");
        Long collTime = collTime(call.str("CollDate"), call.str("CollTime"));
        boolean scheduled = Boolean.FALSE.equals(hurry) && collTime != null && collTime > now + 30 * 60;
        if (Boolean.FALSE.equals(hurry) && (collTime == null || collTime < now)) {
            return Call.refused("400", "Неверное время", "Выберите время подачи позже текущего");
        }
        Order order = new Order(String.valueOf(nextOrder++), call.client, request, tariff.id,
            calculation.prices.get(tariff.id), route.size() > 1, scheduled, scheduled ? collTime : now, now);
        order.payment = payment;
        order.cardId = cardId;
        orders.put(order.id, order);
        onStatus.accept(order);
        return Call.obj("IdOrder", order.id, "status", order.status, "title", title(order), "sub_title", subTitle(order),
            "order_exist", 0);
    }

    private static String firstPayment(Call call) {
        JsonArray payments = call.array("payment_type");
        return payments.size() > 0 ? payments.get(0).getAsString() : "cash";
    }

    /**
     * CollDate and CollTime as the app writes them (dd-MM-yyyy and HHmm, the device's time zone, which is
     * this machine's), as seconds; null when not given or unreadable.
     */
    static Long collTime(String date, String time) {
        if (date == null || time == null) return null;
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HHmm", Locale.ROOT);
        format.setLenient(false);
        try {
            return format.parse(date + " " + time.replace(":", "")).getTime() / 1000;
        } catch (ParseException e) {
            return null;
        }
    }

    /** Open orders (only_active=1), or the history newest first, paged by offset_IdOrder / offset_limit. */
    private Object orders(Call call) {
        boolean onlyActive = Integer.valueOf(1).equals(call.integer("only_active"));
        String offset = call.str("offset_IdOrder");
        Integer limit = call.integer("offset_limit");
        List<Order> list = new ArrayList<>();
        for (Order order : orders.values()) {
            if (order.client != call.client || order.removed || onlyActive && !order.open()) continue;
            if (offset != null && !offset.isEmpty() && Integer.parseInt(order.id) >= Integer.parseInt(offset)) continue;
            list.add(0, order);
        }
        int size = limit == null || limit <= 0 ? list.size() : Math.min(limit, list.size());
        List<JsonObject> page = new ArrayList<>();
        for (Order order : list.subList(0, size)) page.add(Call.obj("IdOrder", order.id, "status", order.status));
        return Call.obj("orders", page, "is_last", size == list.size() ? 1 : 0);
    }

    List<JsonObject> statuses(List<Order> list) {
        List<JsonObject> statuses = new ArrayList<>();
        for (Order order : list) statuses.add(status(order, false));
        return statuses;
    }

    private List<JsonObject> infos(List<Order> list) {
        List<JsonObject> infos = new ArrayList<>();
        for (Order order : list) infos.add(info(order));
        return infos;
    }

    private static Integer eta(Order order) {
        if (order.driver == null || !(order.status.equals("A") || order.status.equals("ASAP_A_THIS")
            || order.status.equals("LATER_A"))) {
            return null;
        }
        double metres = Places.distance(order.driver.lat, order.driver.lon, order.pickupLat(), order.pickupLon());
        return (int) Math.ceil(metres * Tariffs.ROAD_FACTOR / Tariffs.SPEED);
    }

    private static String title(Order order) {
        switch (order.status) {
            case "ASAP_R": return "Ищем машину";
            case "A": return "Машина найдена";
            case "ASAP_A_THIS": return "Водитель едет к вам";
            case "RC": return "Водитель на месте";
            case "OW": return "В пути";
            case "CP": return "Поездка завершена";
            case "CC": return "Заказ отменён";
            case "AP_CC": return "Машина не найдена";
            case "LATER_R": return "Заказ запланирован";
            case "LATER_A": return "Водитель назначен";
            case "NP": return "Не удалось оплатить поездку";
            default: return order.status;
        }
    }

    private static String subTitle(Order order) {
        Driver driver = order.driver;
        Integer eta = eta(order);
        switch (order.status) {
            case "ASAP_R": return "Поиск займёт пару минут";
            case "AP_CC": return "Продлите поиск или измените заказ";
            case "A":
            case "ASAP_A_THIS": return driver.color + " " + driver.mark + " " + driver.model + ", " + driver.number
                + (eta == null ? "" : " · " + eta + " мин");
            case "RC": return "Вас ждёт " + driver.color + " " + driver.mark + " " + driver.model + ", " + driver.number;
            case "OW": return order.fixedPrice ? order.price() + " ₽" : "По таксометру";
            case "CP": return order.price() + " ₽";
            case "NP": return "Оплатите " + order.price() + " ₽";
            default: return null;
        }
    }

    /**
     * OrderStatusData (getliststatus) or WsOrderStateData (the order socket): the same fields,
     * price as text in the first and as a number in the second.
     */
    JsonObject status(Order order, boolean forSocket) {
        List<JsonObject> destinations = new ArrayList<>();
        JsonElement sent = order.request.get("destinations");
        if (sent != null && sent.isJsonArray()) {
            int stops = sent.getAsJsonArray().size();
            for (int i = 0; i < stops; i++) {
                JsonObject destination = sent.getAsJsonArray().get(i).getAsJsonObject();
                boolean passed = order.status.equals("CP") || order.status.equals("OW") && order.track.size() > (i + 1) * 2;
                destinations.add(Call.obj("id", Call.number(destination.get("id")) == null ? i + 1
                    : Call.number(destination.get("id")).intValue(), "completed", passed));
            }
        }
        JsonObject status = Call.obj(
            "IdOrder", order.id,
            "status", order.status,
            "price", forSocket ? (Object) order.price() : String.valueOf(order.price()),
            "trip_time", order.onWayAt == null ? null : (int) ((order.finishedAt == null ? now() : order.finishedAt) - order.onWayAt) / 60,
            "title", title(order),
            "sub_title", subTitle(order),
            "eta_time", eta(order),
            "destinations", destinations,
            "car_class_relation", 0,
            "is_fixed_price", order.fixedPrice,
            "start_status_time", order.statusSince,
            "wait_type", order.status.equals("RC") ? "free" : null,
            "wait_duration", order.status.equals("RC") ? 300 : null,
            "wait_price", order.status.equals("RC") ? 10 : null,
            "show_follow_me", order.status.equals("ASAP_A_THIS") || order.status.equals("A"),
            "chat_id", order.driver == null ? null : order.chatId(),
            "is_donation_enabled", order.status.equals("CP"),
            "id_order_label", "№" + order.id,
            "ordered_time_ts", order.orderedAt,
            "assigned_time_ts", order.assignedAt,
            "collect_address_time_ts", order.arrivedAt,
            "onway_time_ts", order.onWayAt,
            "updatable_options", order.open() && !order.status.equals("OW") ? List.of("route", "payment") : List.of());
        if (forSocket) return status;
        status.addProperty("bonus", "0");
        status.addProperty("trip_length", order.status.equals("CP") ? String.format(Locale.ROOT, "%.1f км",
            Tariffs.length(order.route()) / 1000.0) : null);
        status.addProperty("can_pay", order.status.equals("NP") ? 1 : 0);
        status.addProperty("cameout", order.cameOut ? 1 : 0);
        status.addProperty("driver_id", order.driver == null ? null : order.driver.id);
        status.addProperty("paid", order.paid ? 1 : 0);
        status.add("capabilities", Call.obj("changePaymentMethod", !order.status.equals("OW")));
        status.addProperty("pay_amount_process", 0);
        if (order.status.equals("ASAP_R")) {
            status.add("progressbar", Call.obj("shimmer_start_time", 2, "start_time", order.statusSince,
                "steps", List.of(Call.obj("percent", 30, "time", 20), Call.obj("percent", 70, "time", 60),
                    Call.obj("percent", 100, "time", 180))));
        }
        if (order.status.equals("NP")) {
            status.add("failed_to_pay", Call.obj("amount", order.price(), "type", order.payment, "card_id", order.cardId));
        }
        return status;
    }

    /** OrderDto of getordersinfo. */
    private JsonObject info(Order order) {
        JsonObject r = order.request;
        Tariffs.Tariff tariff = Tariffs.tariff(order.tariff);
        return Call.obj(
            "IdOrder", order.id,
            "CollDateTime_ts", order.collTime,
            "PassengerName", order.client.name,
            "PassengerPhone", "+" + order.client.phone,
            "tariff_group", order.tariff,
            "options", options(order),
            "CollAddressId", r.get("CollAddressId"),
            "CollPodjed", r.get("CollPodjed"),
            "status", order.status,
            "CollAddrTypeMenu", r.get("CollAddrTypeMenu") == null ? "1" : Call.text(r.get("CollAddrTypeMenu")),
            "CollLandmark", Call.text(r.get("CollLandmark")),
            "CollAddressText", r.get("CollAddressText"),
            "CityFrom", Places.CITY,
            "CollTerminal", Call.text(r.get("CollTerminal")),
            "latitude", Call.text(r.get("latitude")),
            "longitude", Call.text(r.get("longitude")),
            "del_latitude", Call.text(r.get("del_latitude")),
            "del_longitude", Call.text(r.get("del_longitude")),
            "CollAddressSource", r.get("CollAddressSource"),
            "DeliveryAddressSource", r.get("DeliveryAddressSource"),
            "CollComment", r.get("CollComment"),
            "DeliveryAddressId", r.get("DeliveryAddressId"),
            "DeliveryPodjed", r.get("DeliveryPodjed"),
            "DeliveryAddrTypeMenu", Call.text(r.get("DeliveryAddrTypeMenu")),
            "DeliveryLandmark", Call.text(r.get("DeliveryLandmark")),
            "DeliveryTerminal", Call.text(r.get("DeliveryTerminal")),
            "DeliveryAddressText", r.get("DeliveryAddressText"),
            "DeliveryComment", r.get("DeliveryComment"),
            "OrderComment", r.get("OrderComment"),
            "price", order.price(),
            "bonus", 0.0,
            "triptime", order.onWayAt == null ? 0 : (int) ((order.finishedAt == null ? now() : order.finishedAt) - order.onWayAt) / 60,
            "tariffName", tariff.title,
            "tariff_info_link", baseUrl + "pages/tariffs",
            "rating", order.rating == null ? 0 : order.rating,
            "hurry", order.scheduled ? 0 : 1,
            "id_card", order.cardId,
            "card_info", "credit_card".equals(order.payment) ? wallet.card(order.client, String.valueOf(order.cardId)) : null,
            "feedback", order.rating == null ? null : String.join(",", order.ratingReasons),
            "payment_type", List.of(order.payment),
            "driver_id", order.driver == null ? null : order.driver.id,
            "fiscal_receipt_url", order.status.equals("CP") ? List.of(Call.obj("name", "ride", "amount", order.price(),
                "url_html", baseUrl + "receipts/" + order.id + ".html", "url_pdf", baseUrl + "receipts/" + order.id + ".pdf"))
                : List.of(),
            "destinations", r.get("destinations"),
            "show_call_driver", order.driver != null && order.open() ? 1 : 0,
            "last_success_pay", order.paid ? Call.obj("pay_method", order.payment, "id_card", order.cardId) : null);
    }

    // ---- changing an order ----

    /**
     * Changes the route, the entrance, the payment or the pickup time of an order that has not
     * started yet; a changed fixed-price route is priced again.
     */
    private Object updateOrder(Call call) {
        Order order = own(call, "IdOrder");
        if (order == null) return Call.refused("404", "Заказ не найден", "Заказ не найден");
        if (!order.open() || order.status.equals("OW")) {
            return Call.refused("400", "Заказ не изменить", "Поездка уже началась или закончилась");
        }
        String payment = call.array("payment_type").size() > 0 ? firstPayment(call) : null;
        Integer cardId = call.integer("id_card");
        if ("credit_card".equals(payment) && !wallet.hasCard(order.client, String.valueOf(cardId))) {
            return Call.refused("400", "Карта не найдена", "Выберите другой способ оплаты");
        }
        Long collTime = collTime(call.str("CollDate"), call.str("CollTime"));
        if (collTime != null && !order.scheduled) {
            return Call.refused("400", "Время не изменить", "Время подачи меняется только у запланированного заказа");
        }
        if (collTime != null && collTime < now()) {
            return Call.refused("400", "Неверное время", "Выберите время подачи позже текущего");
        }
        for (String field : new String[]{"del_latitude", "del_longitude", "DeliveryAddressText", "DeliveryGeoObject",
            "DeliveryPodjed", "DeliveryComment", "destinations", "CollPodjed", "CollComment"}) {
            if (call.body.get(field) != null && !call.body.get(field).isJsonNull()) {
                order.request.add(field, call.body.get(field));
            }
        }
        if (payment != null) {
            order.payment = payment;
            order.cardId = cardId;
        }
        if (collTime != null) order.collTime = collTime;
        if (order.fixedPrice) {
            List<double[]> route = order.route();
            order.finalPrice = Tariffs.fare(Tariffs.tariff(order.tariff), Tariffs.length(route),
                (int) Math.ceil(Tariffs.length(route) / Tariffs.SPEED), Tariffs.optionsExtra(options(order)));
        }
        onStatus.accept(order);
        return Call.obj("IdOrder", order.id);
    }

    /** A search without a driver (or one still running) starts again. */
    private Object prolong(Call call) {
        Order order = own(call, "id_order");
        if (order == null || !(order.status.equals("AP_CC") || order.status.equals("ASAP_R"))) {
            return Call.error(400, "Поиск продлить нельзя");
        }
        order.searches++;
        setStatus(order, "ASAP_R");
        return Call.obj("id_order", order.id);
    }

    /** The cancellation is paid once the driver is waiting, or has been driving to the rider a while. */
    private Integer cancelFee(Order order) {
        boolean driverWaiting = order.status.equals("RC");
        boolean driverLongOnTheWay = order.assignedAt != null && now() - order.assignedAt >= FREE_CANCEL_AFTER_ASSIGN
            && (order.status.equals("A") || order.status.equals("ASAP_A_THIS"));
        return driverWaiting || driverLongOnTheWay ? Tariffs.tariff(order.tariff).base : null;
    }

    private static boolean cancellable(Order order) {
        return List.of("ASAP_R", "AP_CC", "A", "ASAP_A_THIS", "RC", "LATER_R", "LATER_A").contains(order.status);
    }

    private Object prepareCancel(Call call) {
        Order order = own(call, "IdOrder");
        if (order == null || !cancellable(order)) {
            return Call.refused("400", "Отмена невозможна", "Этот заказ уже нельзя отменить");
        }
        Integer fee = cancelFee(order);
        return Call.obj(
            "is_paid", fee == null ? 0 : 1,
            "title", fee == null ? "Отменить заказ?" : "Платная отмена",
            "subtitle", fee == null ? "Отмена бесплатна" : "Водитель уже потратил время на дорогу к вам",
            "cancellation_price", fee == null ? "0 ₽" : fee + " ₽",
            "price", Call.obj("amount", fee == null ? 0 : fee, "label", (fee == null ? 0 : fee) + " ₽", "currency_code", "RUB"),
            "cancel_btn_text", "Не отменять",
            "continue_btn_text", "Отменить заказ");
    }

    private Object cancel(Call call) {
        Order order = own(call, "IdOrder");
        if (order == null || !cancellable(order)) return Call.obj("result", "0");
        order.cancelFee = cancelFee(order);
        order.finishedAt = now();
        setStatus(order, "CC");
        return Call.obj("result", "1");
    }

    private Object cameOut(Call call) {
        Order order = own(call, "IdOrder");
        if (order == null || !order.status.equals("RC")) return Call.result(false);
        order.cameOut = true;
        addDriverMessage(order, "system", "Пассажир выходит");
        return Call.result(true);
    }

    // ---- drivers ----

    /** Free cars around the point, inside the radius (km, as the main screen sends 5) and of the asked tariff groups. */
    private Object freeDrivers(Call call) {
        Double lat = call.dbl("latitude");
        Double lon = call.dbl("longitude");
        if (lat == null || lon == null) return Call.refused("400", "Нет координат", "latitude and longitude are required");
        double radius = call.dbl("radius") == null || call.dbl("radius") <= 0 ? 3000 : call.dbl("radius") * 1000;
        List<Integer> groups = new ArrayList<>();
        for (JsonElement group : call.array("tariff_group")) if (!group.isJsonNull()) groups.add(group.getAsInt());
        Integer limit = call.integer("limit");
        List<JsonObject> cars = new ArrayList<>();
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < FLEET.size(); i++) {
            Driver driver = FLEET.get(i);
            if (busy(driver) || !groups.isEmpty() && !groups.contains(driver.tariff)) continue;
            double metres = 300 + 450 * i;
            if (metres > radius || limit != null && limit > 0 && cars.size() >= limit) continue;
            double angle = Math.toRadians(i * 67 + 20);
            double carLat = lat + metres * Math.cos(angle) / 111320.0;
            double carLon = lon + metres * Math.sin(angle) / (111320.0 * Math.cos(Math.toRadians(lat)));
            nearest = Math.min(nearest, metres);
            boolean fix = !withoutFix.contains(driver.id);
            cars.add(Call.obj("id", driver.id, "lt", fix ? String.valueOf(carLat) : "", "ln", fix ? String.valueOf(carLon) : "",
                "direction", (i * 67 + 200) % 360, "CarColorCode", driver.colorCode, "CarTopLayerType",
                driver.colorCode.equals("#000000") ? "overlay_light" : "overlay_dark", "car_type", "car"));
        }
        JsonObject near = cars.isEmpty() ? null : Call.obj("distance", nearest,
            "duration", (int) Math.ceil(nearest * Tariffs.ROAD_FACTOR / Tariffs.SPEED) * 60);
        return Call.obj("drivers", cars, "nearest", near, "service_status", cars.isEmpty() ? 0 : 1);
    }

    private Object driverCoordinates(Call call) {
        Order order = own(call, "IdOrder");
        if (order == null || order.driver == null || !order.open()) {
            return Call.refused("310", "Нет координат", "Координаты водителя недоступны");
        }
        Driver driver = order.driver;
        return Call.obj("DriverID", driver.id, "latitude", driver.lat, "longitude", driver.lon,
            "gps_time", driver.gpsTime, "direction", driver.direction);
    }

    private JsonObject driverDto(Driver driver) {
        return Call.obj("Id", driver.id, "Name", driver.name, "CarMark", driver.mark, "CarModel", driver.model,
            "CarColor", driver.color, "CarColorCode", driver.colorCode,
            "CarTopLayerType", driver.colorCode.equals("#000000") ? "overlay_light" : "overlay_dark",
            "CarNumber", driver.number, "car_mark_model_rus", driver.mark + " " + driver.model, "Phone", driver.phone,
            "PhotoLink", baseUrl + "files/driver/" + driver.id + ".png", "car_type", "car",
            "company_name", "ООО Такси-777", "company_inn", "7700000000", "is_deaf_mute", false);
    }

    private Object driverInfo(Call call) {
        Order order = own(call, "IdOrder");
        if (order == null || order.driver == null) return Call.refused("404", "Водитель не назначен", "Водитель ещё не назначен");
        return driverDto(order.driver);
    }

    private Object driversInfo(Call call) {
        List<JsonObject> drivers = new ArrayList<>();
        for (String id : call.queries("id_order[]")) {
            Order order = order(id);
            if (order == null || order.client != call.client || order.driver == null) continue;
            Driver d = order.driver;
            drivers.add(Call.obj("id", d.id, "id_order", order.id, "name", d.name, "license", "77" + d.id.substring(1) + "123456",
                "phone", d.phone, "photo_link", baseUrl + "files/driver/" + d.id + ".png", "rate", 4.9, "is_deaf_mute", false,
                "car", Call.obj("native_lang_name", d.mark + " " + d.model, "mark", d.mark, "model", d.model, "color", d.color,
                    "color_code", d.colorCode, "top_layer_type", d.colorCode.equals("#000000") ? "overlay_light" : "overlay_dark",
                    "reg_num", d.number, "type", "car"),
                "company", Call.obj("name", "ООО Такси-777", "inn", "7700000000")));
        }
        return Call.obj("drivers", drivers);
    }

    /** The driver's way: to the pickup before the trip, along the rest of the route during it. */
    private Object routeInProgress(Call call) {
        Order order = own(call, "IdOrder");
        if (order == null || order.driver == null || !order.open()) {
            return Call.refused("404", "Маршрута нет", "Водитель ещё не назначен");
        }
        List<double[]> points = new ArrayList<>();
        points.add(new double[]{order.driver.lat, order.driver.lon});
        List<JsonObject> stops = new ArrayList<>();
        if (order.status.equals("OW")) {
            List<double[]> route = order.route();
            for (int i = 1; i < route.size(); i++) {
                points.add(route.get(i));
                stops.add(Call.obj("title", i == route.size() - 1 ? "Финиш" : "Остановка " + i,
                    "latitude", route.get(i)[0], "longitude", route.get(i)[1]));
            }
        } else {
            points.add(new double[]{order.pickupLat(), order.pickupLon()});
            stops.add(Call.obj("title", "Подача", "latitude", order.pickupLat(), "longitude", order.pickupLon()));
        }
        int metres = Tariffs.length(points);
        return Call.obj("route", Call.obj("distance", metres, "duration", (int) Math.ceil(metres / Tariffs.SPEED) * 60,
            "points", Places.polyline(points)), "points", stops);
    }

    /**
     * Route from a point to the order's pickup. The app's DriverRoute holds no fields yet; this
     * answer gives the render duration and the route in steps of encoded points.
     */
    private Object routeToPickup(Call call) {
        Order order = own(call, "id_order");
        JsonObject begin = call.object("begin");
        if (order == null || begin == null) return Call.error(400, "Маршрут не построить");
        List<double[]> points = List.of(new double[]{Call.number(begin.get("latitude")), Call.number(begin.get("longitude"))},
            new double[]{order.pickupLat(), order.pickupLon()});
        int metres = Tariffs.length(points);
        return Call.obj("render_duration", (long) Math.ceil(metres / Tariffs.SPEED) * 60_000L,
            "route", Call.obj("steps", List.of(Call.obj("points", Places.polyline(points), "traffic_level", "free"))));
    }

    private Object driverPhone(Call call) {
        Order order = own(call, "IdOrder");
        if (order == null || order.driver == null || !order.open()) {
            return Call.obj("message", "Позвонить водителю можно только во время заказа");
        }
        return Call.obj("phone", order.driver.phone);
    }

    /** The rider's position goes to the driver while he drives to the pickup. */
    private Object followMe(Call call) {
        Order order = own(call, "id_order");
        if (order == null || order.driver == null || !(order.status.equals("A") || order.status.equals("ASAP_A_THIS"))) {
            return Call.error(400, "Водитель ещё не едет к вам");
        }
        boolean enable = Boolean.TRUE.equals(call.bool("enable")) && call.dbl("latitude") != null && call.dbl("longitude") != null;
        order.followMe = enable ? new double[]{call.dbl("latitude"), call.dbl("longitude")} : null;
        return Call.obj("message", enable ? "Водитель видит, где вы" : "Водитель едет к точке подачи");
    }

    // ---- after the trip ----

    private Object track(Call call) {
        Order order = own(call, "IdOrder");
        List<List<String>> track = new ArrayList<>();
        if (order != null) for (String[] point : order.track) track.add(List.of(point));
        return Call.obj("track", track);
    }

    private List<JsonObject> priceLines(Order order) {
        Tariffs.Tariff tariff = Tariffs.tariff(order.tariff);
        List<JsonObject> lines = new ArrayList<>();
        lines.add(Call.obj("text", "Тариф " + tariff.title, "subtext", "подача " + tariff.base + " ₽", "value", tariff.base + " ₽"));
        int extra = Tariffs.optionsExtra(options(order));
        int trip = order.price() - tariff.base - extra - order.tips;
        lines.add(Call.obj("text", "Поездка", "subtext", String.format(Locale.ROOT, "%.1f км", Tariffs.length(order.route()) / 1000.0),
            "value", Math.max(0, trip) + " ₽"));
        if (extra > 0) lines.add(Call.obj("text", "Опции", "value", extra + " ₽"));
        if (order.tips > 0) lines.add(Call.obj("text", "Чаевые", "value", order.tips + " ₽"));
        if (order.cancelFee != null) lines.add(Call.obj("text", "Платная отмена", "value", order.cancelFee + " ₽"));
        return lines;
    }

    private Object priceDetail(Call call) {
        Order order = own(call, "id_order");
        if (order == null) return Call.error(404, "Заказ не найден");
        return Call.obj("details", priceLines(order), "total_price", order.price() + order.tips);
    }

    private Object priceDetailFormatted(Call call) {
        Order order = own(call, "id_order");
        if (order == null) return Call.error(404, "Заказ не найден");
        return Call.obj("sections", List.of(
            Call.obj("type", "detailed", "title", "Стоимость", "items", priceLines(order)),
            Call.obj("type", "single", "title", "Итого", "value", (order.price() + order.tips) + " ₽")));
    }

    private Object removeFromHistory(Call call) {
        Order order = own(call, "IdOrder");
        if (order == null || order.open()) return Call.refused("400", "Не удалено", "Удалить можно только завершённую поездку");
        order.removed = true;
        return Call.result(true);
    }

    private Object emailInvoice(Call call) {
        Order order = own(call, "IdOrder");
        if (order == null || !order.status.equals("CP")) return Call.refused("400", "Чек не отправлен", "Поездка не завершена");
        if (order.client.email == null) return Call.refused("400", "Нет почты", "Укажите email в профиле");
        System.out.println("[backend] invoice of order " + order.id + " sent to " + order.client.email);
        order.invoiceSentTo = order.client.email;
        return Call.result(true);
    }

    private static final List<Object[]> RATING_REASONS = List.of(
        new Object[]{"r1", "Грязный салон", List.of(1, 2, 3)},
        new Object[]{"r2", "Опасное вождение", List.of(1, 2, 3)},
        new Object[]{"r3", "Долгая подача", List.of(1, 2, 3, 4)},
        new Object[]{"r4", "Вежливый водитель", List.of(4, 5)},
        new Object[]{"r5", "Чистая машина", List.of(4, 5)});

    private Object ratingReasons(Call call) {
        List<JsonObject> reasons = new ArrayList<>();
        for (Object[] reason : RATING_REASONS) reasons.add(Call.obj("id", reason[0], "label", reason[1], "rating", reason[2]));
        return Call.obj("reasons", reasons);
    }

    /**
     * A finished trip is rated once, 1 to 5, with reasons that fit the rating (the app sends their
     * labels, after the rider's own comment, under "comment", which is kept with them); support may be asked in.
     */
    private Object rate(Call call) {
        Order order = own(call, "IdOrder");
        Integer rating = call.integer("rating");
        if (order == null || !order.status.equals("CP") || rating == null || rating < 1 || rating > 5) {
            return Call.refused("400", "Оценка не принята", "Оценить можно завершённую поездку");
        }
        List<String> reasons = new ArrayList<>();
        List<String> comment = new ArrayList<>();
        for (JsonElement id : call.array("comment")) {
            boolean isReason = false;
            for (Object[] reason : RATING_REASONS) {
                boolean named = reason[0].equals(id.getAsString()) || reason[1].equals(id.getAsString());
                if (named && ((List<?>) reason[2]).contains(rating)) reasons.add((String) reason[0]);
                isReason |= named;
            }
            if (!isReason) comment.add(id.getAsString());
        }
        order.rating = rating;
        order.ratingReasons = reasons;
        order.ratingComment = comment.isEmpty() ? null : String.join("\n", comment);
        if (Integer.valueOf(1).equals(call.integer("support_required"))) {
            chats.supportNotice(order.client, "Поездка №" + order.id + " оценена на " + rating + ". Мы разберёмся и ответим здесь.");
        }
        return Call.result(true);
    }

    private static List<JsonObject> cancelReasons() {
        return List.of(Call.obj("id", "1", "label", "Долго ждать"), Call.obj("id", "2", "label", "Изменились планы"),
            Call.obj("id", "3", "label", "Водитель попросил отменить"), Call.obj("id", "4", "label", "Неудобное место посадки"));
    }

    private Object setCancelReason(Call call) {
        Order order = own(call, "IdOrder");
        String id = call.str("id_reason");
        String text = call.str("reason_text");
        boolean known = id != null && cancelReasons().stream().anyMatch(r -> id.equals(r.get("id").getAsString()));
        if (order == null || !order.status.equals("CC") || !known && (text == null || text.isBlank())) {
            return Call.obj("success", 0);
        }
        order.cancelReason = known ? id : text;
        return Call.obj("success", 1);
    }

    /** receipts/ID.html or receipts/ID.pdf of a finished trip. */
    Call.Reply receipt(String file) {
        int dot = file.lastIndexOf('.');
        Order order = dot < 0 ? null : order(file.substring(0, dot));
        if (order == null || !order.status.equals("CP")) return Call.error(404, "Чек не найден");
        int total = order.price() + order.tips;
        if (file.endsWith(".html")) {
            return Call.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>Кассовый чек</h3>"
                + "<p>Поездка №" + order.id + ", тариф " + Tariffs.tariff(order.tariff).title + "</p>"
                + "<p>Итого: " + total + " ₽</p></body></html>");
        }
        String text = "BT /F1 14 Tf 20 150 Td (Taxi receipt, order " + order.id + ") Tj 0 -24 Td (Total: " + total
            + " RUB) Tj ET";
        String[] objects = {
            "<</Type/Catalog/Pages 2 0 R>>",
            "<</Type/Pages/Kids[3 0 R]/Count 1>>",
            "<</Type/Page/Parent 2 0 R/MediaBox[0 0 300 200]/Contents 4 0 R/Resources<</Font<</F1 5 0 R>>>>>>",
            "<</Length " + text.length() + ">>\nstream\n" + text + "\nendstream",
            "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format(Locale.ROOT, "%010d 00000 n \n", offset));
        pdf.append("trailer\n<</Size ").append(objects.length + 1).append("/Root 1 0 R>>\nstartxref\n").append(xref)
            .append("\n%%EOF\n");
        return new Call.Reply(200, pdf.toString(), "application/pdf");
    }

    // ---- chat with the driver ----

    private void addDriverMessage(Order order, String sender, String text) {
        order.chat.add(Call.obj("id", String.valueOf(nextChatMessage++), "type", sender, "creation_time", now(),
            "data", Call.obj("text", text)));
    }

    private Order chatOrder(Call call) {
        String chatId = call.str("chat_id");
        if (chatId == null || !chatId.startsWith("chat-")) return null;
        Order order = order(chatId.substring(5));
        return order != null && order.client == call.client && order.driver != null ? order : null;
    }

    private JsonObject chatAnswer(Order order) {
        Driver d = order.driver;
        return Call.obj("messages", order.chat, "driver", Call.obj("name", d.name, "car", d.color + " " + d.mark + " " + d.model,
            "car_number", d.number, "phone", d.phone));
    }

    /** The unread count (messages not from the rider since the last read), or the list, which reads them. */
    private Object driverChat(Call call, boolean list) {
        Order order = chatOrder(call);
        if (order == null) return Call.error(404, "Чат не найден");
        if (list) {
            order.chatRead = order.chat.size();
            return chatAnswer(order);
        }
        int unread = 0;
        for (int i = order.chatRead; i < order.chat.size(); i++) {
            if (!"client".equals(Call.text(order.chat.get(i).get("type")))) unread++;
        }
        return Call.obj("count", unread);
    }

    /** The rider writes while the order is open. */
    private Object sendDriverMessage(Call call) {
        Order order = chatOrder(call);
        String text = call.str("text");
        if (order == null) return Call.error(404, "Чат не найден");
        if (!order.open() || text == null || text.isBlank()) return Call.error(400, "Сообщение не отправлено");
        addDriverMessage(order, "client", text);
        order.chatRead = order.chat.size();
        return chatAnswer(order);
    }
}
