// Stand-in for the taxi dispatch backend the app talks to, which can't be had here (README: Backend stand-in).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the backend's payments: bank cards bound through the card form page the server
 * serves itself, payment of failed trips and tips, coupons entered by code with the discounts they
 * give, bonuses, the referral programme and donations.
 */
final class Wallet {

    private static final class Card {
        final String id;
        final String pan;
        final String expiry;
        final String holder;

        Card(String id, String pan, String expiry, String holder) {
            this.id = id;
            this.pan = pan;
            this.expiry = expiry;
            this.holder = holder;
        }
    }

    /** A coupon of the catalogue: percent or fixed roubles off, for a number of rides. */
    private static final class Coupon {
        final String code;
        final boolean percent;
        final int value;
        final int rides;
        final int minPrice;
        final List<Integer> tariffs;

        Coupon(String code, boolean percent, int value, int rides, int minPrice, List<Integer> tariffs) {
            this.code = code;
            this.percent = percent;
            this.value = value;
            this.rides = rides;
            this.minPrice = minPrice;
            this.tariffs = tariffs;
        }
    }

    /** A coupon a client entered. */
    private static final class Owned {
        final Coupon coupon;
        final long since;
        int ridesLeft;
        boolean active;

        Owned(Coupon coupon, long since) {
            this.coupon = coupon;
            this.since = since;
            this.ridesLeft = coupon.rides;
        }
    }

    private static final List<Coupon> CATALOGUE = List.of(
        new Coupon("WELCOME10", true, 10, 3, 0, List.of(1, 2, 3, 4)),
        new Coupon("MINUS100", false, 100, 1, 300, List.of(1, 2)));
    /** Bonus codes: roubles added to the bonus balance, once per client. */
    private static final Map<String, Integer> BONUS_CODES = Map.of("BONUS200", 200);
    /** Roubles a client gets for entering another client's invitation code. */
    private static final int REFERRAL_BONUS = 150;
    private static final int COUPON_DAYS = 30;

    private final String baseUrl;
    private final Map<String, List<Card>> cards = new HashMap<>();
    private final Map<String, String[]> bindings = new HashMap<>();
    private final Map<String, List<Owned>> coupons = new HashMap<>();
    private final Set<String> usedBonusCodes = new HashSet<>();
    private final Map<String, Integer> donations = new HashMap<>();
    private int nextCard = 301;
    private int nextBinding = 1;
    Accounts accounts;
    Orders orders;

    Wallet(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    void register(Map<String, Call.Handler> routes) {
        routes.put("api/getcards", call -> Call.obj("cards", cardsOf(call.client)));
        routes.put("api/bindcardbyform", this::bindCardByForm);
        routes.put("api/checkcardbind", call -> Call.result(isBound(call.client, call.str("bind_idhash"))));
        routes.put("api/unbindcard", this::unbindCard);
        routes.put("api/payorder", this::payOrder);
        routes.put("api/checkorderpay", this::checkOrderPay);
        routes.put("api/v2/recommendtips", this::recommendTips);
        routes.put("api/v2/pay_for_the_services", this::payForServices);
        routes.put("api/getcoupons", call -> Call.obj("coupons", couponsOf(call.client)));
        routes.put("api/getPromoCards", this::promoCards);
        routes.put("api/entercouponnew", this::enterCoupon);
        routes.put("api/preparecouponactive", this::prepareCouponActive);
        routes.put("api/setcouponinactive", this::setCouponActive);
        routes.put("api/deletecoupon", this::deleteCoupon);
        routes.put("api/getreferralinfo", this::referralInfo);
        routes.put("api/v2/recommend_donation", this::recommendDonation);
        routes.put("api/v2/about_donation", this::aboutDonation);
        routes.put("api/v2/subscribe_donation", this::subscribeDonation);
        routes.put("api/v2/unsubscribe_donation", call -> Call.obj("success", donations.remove(call.client.id) != null));
    }

    // ---- cards ----

    boolean hasCards(Accounts.Client client) {
        return !cards.getOrDefault(client.id, List.of()).isEmpty();
    }

    boolean hasCard(Accounts.Client client, String cardId) {
        return find(client, cardId) != null;
    }

    private Card find(Accounts.Client client, String cardId) {
        for (Card card : cards.getOrDefault(client.id, List.of())) if (card.id.equals(cardId)) return card;
        return null;
    }

    /** CardInfo of a bound card, or null. */
    JsonObject card(Accounts.Client client, String cardId) {
        Card card = find(client, cardId);
        return card == null ? null : cardDto(card);
    }

    private static JsonObject cardDto(Card card) {
        char first = card.pan.charAt(0);
        int type = first == '4' ? 2 : first == '5' ? 1 : first == '2' ? 3 : first == '6' ? 6 : 0;
        return Call.obj("id", card.id, "pan", card.pan.substring(0, 6) + "******" + card.pan.substring(card.pan.length() - 4),
            "cardholder", card.holder, "expiration", card.expiry, "bank", "Банк", "color", "#2B5BD7",
            "name", "•• " + card.pan.substring(card.pan.length() - 4), "card_id_type", type);
    }

    private List<JsonObject> cardsOf(Accounts.Client client) {
        List<JsonObject> list = new ArrayList<>();
        for (Card card : cards.getOrDefault(client.id, List.of())) list.add(cardDto(card));
        return list;
    }

    /** A binding: the page where the rider types the card, and the hash checkcardbind asks about. */
    private Object bindCardByForm(Call call) {
        String hash = "bind-" + nextBinding++ + "-" + Integer.toHexString(call.client.id.hashCode());
        bindings.put(hash, new String[]{call.client.id, null, String.valueOf(call.integer("is_favorite"))});
        return Call.obj("bind_idhash", hash, "link", baseUrl + "pay/form/" + hash);
    }

    private boolean isBound(Accounts.Client client, String hash) {
        String[] binding = hash == null ? null : bindings.get(hash);
        return binding != null && binding[0].equals(client.id) && binding[1] != null;
    }

    /** GET shows the card form of a binding; POST checks the card (Luhn, expiry) and binds it. */
    Call.Reply cardForm(String hash, String method, Map<String, String> form) {
        String[] binding = bindings.get(hash);
        if (binding == null) return new Call.Reply(404, "<html><body>Форма не найдена</body></html>", "text/html; charset=utf-8");
        if (binding[1] != null) return Call.html(page("Карта привязана", "<p id=\"done\">Карта привязана, вернитесь в приложение.</p>"));
        String error = null;
        if (method.equals("POST")) {
            String pan = form.getOrDefault("pan", "").replaceAll("\\D", "");
            String expiry = form.getOrDefault("expiry", "").trim();
            String holder = form.getOrDefault("holder", "").trim().toUpperCase(Locale.ROOT);
            if (pan.length() < 13 || pan.length() > 19 || !luhn(pan)) {
                error = "Неверный номер карты";
            } else if (!future(expiry)) {
                error = "Неверный срок действия";
            } else {
                Card card = new Card(String.valueOf(nextCard++), pan, expiry, holder.isEmpty() ? "CARDHOLDER" : holder);
                cards.computeIfAbsent(binding[0], k -> new ArrayList<>()).add(card);
                binding[1] = card.id;
                if ("1".equals(binding[2])) {
                    accounts.byId(binding[0]).defaultOptions = Call.obj("email_invoice",
                        accounts.byId(binding[0]).defaultOptions.get("email_invoice"), "pay_method", "credit_card",
                        "id_card", Integer.parseInt(card.id), "id_corporation", 0);
                }
                return Call.html(page("Карта привязана", "<p id=\"done\">Карта привязана, вернитесь в приложение.</p>"));
            }
        }
        return Call.html(page("Привязка карты",
            (error == null ? "" : "<p id=\"error\" style=\"color:#c00\">" + error + "</p>")
                + "<form method=\"post\" action=\"" + baseUrl + "pay/form/" + hash + "\">"
                + "<p><input name=\"pan\" inputmode=\"numeric\" placeholder=\"Номер карты\"></p>"
                + "<p><input name=\"expiry\" placeholder=\"ММ/ГГ\"> <input name=\"cvc\" inputmode=\"numeric\" placeholder=\"CVC\"></p>"
                + "<p><input name=\"holder\" placeholder=\"Имя на карте\"></p>"
                + "<p><button type=\"submit\">Привязать</button></p></form>"));
    }

    private static String page(String title, String content) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
            + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + content + "</body></html>";
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(digits.length() - 1 - i) - '0';
            if (i % 2 == 1) digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            sum += digit;
        }
        return sum % 10 == 0;
    }

    /** MM/YY not earlier than this month. */
    private static boolean future(String expiry) {
        if (!expiry.matches("\\d{2}/\\d{2}")) return false;
        int month = Integer.parseInt(expiry.substring(0, 2));
        int year = 2000 + Integer.parseInt(expiry.substring(3));
        return month >= 1 && month <= 12 && !YearMonth.of(year, month).isBefore(YearMonth.now());
    }

    /** The default payment falls back to cash when its card goes. */
    private Object unbindCard(Call call) {
        Card card = find(call.client, call.str("id"));
        if (card == null) return Call.result(false);
        cards.get(call.client.id).remove(card);
        JsonObject options = call.client.defaultOptions;
        if (card.id.equals(Call.text(options.get("id_card")))) {
            call.client.defaultOptions = Call.obj("email_invoice", options.get("email_invoice"), "pay_method", "cash",
                "id_card", 0, "id_corporation", 0);
        }
        return Call.result(true);
    }

    // ---- paying orders and tips ----

    private Object payOrder(Call call) {
        Orders.Order order = orders.own(call, "IdOrder");
        String cardId = call.str("id_card");
        if (order == null || !order.status.equals("NP") || !hasCard(call.client, cardId)) return Call.result(false);
        orders.paid(order, "credit_card", Integer.valueOf(cardId));
        return Call.result(true);
    }

    private Object checkOrderPay(Call call) {
        Orders.Order order = orders.own(call, "IdOrder");
        return Call.result(order != null && order.paid);
    }

    /** Tips of about 10, 15 and 20 % of a finished trip, rounded to 10 roubles, at least 30, 50 and 70. */
    private Object recommendTips(Call call) {
        Orders.Order order = orders.own(call, "id_order");
        if (order == null) return Call.error(404, "Заказ не найден");
        // tips are paid by card or Google Pay only (pay_for_the_services), so a cash trip has none
        if (!order.status.equals("CP") || order.tips > 0 || "cash".equals(order.payment)) {
            return Call.obj("tips", List.of(), "is_enable_tips", 0);
        }
        List<Integer> tips = new ArrayList<>();
        int[][] steps = {{10, 30}, {15, 50}, {20, 70}};
        for (int[] step : steps) tips.add(Math.max(step[1], Math.round(order.price() * step[0] / 1000f) * 10));
        return Call.obj("tips", tips, "is_enable_tips", 1);
    }

    /**
     * Pays the items (a failed trip: type order; tips: type tips) with a bound card or a Google Pay
     * token. An order item must be the full price of a trip whose payment failed.
     */
    private Object payForServices(Call call) {
        String cardId = call.str("id_card");
        boolean google = call.str("google_payment_data") != null && !call.str("google_payment_data").isEmpty();
        if (!google && !hasCard(call.client, cardId)) return Call.obj("success", false);
        List<Runnable> payments = new ArrayList<>();
        for (JsonElement element : call.array("items")) {
            JsonObject item = element.getAsJsonObject();
            Orders.Order order = orders.order(Call.text(item.get("id_order")));
            Double amount = Call.number(item.get("amount"));
            String type = Call.text(item.get("type"));
            if (order == null || order.client != call.client || amount == null || amount <= 0) return Call.obj("success", false);
            if ("order".equals(type) && order.status.equals("NP") && amount.intValue() == order.price()) {
                payments.add(() -> orders.paid(order, google ? "google" : "credit_card", google ? null : Integer.valueOf(cardId)));
            } else if ("tips".equals(type) && order.status.equals("CP")) {
                payments.add(() -> order.tips += amount.intValue());
            } else {
                return Call.obj("success", false);
            }
        }
        payments.forEach(Runnable::run);
        return Call.obj("success", !payments.isEmpty());
    }

    // ---- coupons ----

    private static Coupon catalogue(String code) {
        for (Coupon coupon : CATALOGUE) if (coupon.code.equalsIgnoreCase(code == null ? "" : code.trim())) return coupon;
        return null;
    }

    private Owned owned(Accounts.Client client, String code) {
        for (Owned owned : coupons.getOrDefault(client.id, List.of())) {
            if (owned.coupon.code.equalsIgnoreCase(code == null ? "" : code.trim())) return owned;
        }
        return null;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(seconds * 1000));
    }

    private static JsonObject couponDto(Owned owned) {
        Coupon c = owned.coupon;
        String state = owned.ridesLeft == 0 ? "expired" : owned.active ? "active" : "inactive";
        String what = c.percent ? c.value + "% на " + c.rides + " поездки" : c.value + " ₽ на поездку от " + c.minPrice + " ₽";
        List<String> tariffs = new ArrayList<>();
        for (int id : c.tariffs) tariffs.add(Tariffs.tariff(id).title);
        return Call.obj("promocode", c.code, "short_description", "Скидка " + what,
            "long_description", "Скидка " + what + ". Тарифы: " + String.join(", ", tariffs) + ".",
            "discount", c.value, "discount_type", c.percent ? "percent" : "fixed", "tariff_groups", tariffs,
            "regions", List.of(Places.CITY), "available_rides", owned.ridesLeft, "total_rides", c.rides,
            "min_price", c.minPrice, "payment_method", List.of("cash", "credit_card", "google"),
            "date_begin", date(owned.since), "date_end", date(owned.since + COUPON_DAYS * 86400L),
            "intervals", List.of(), "active_status", state);
    }

    private List<JsonObject> couponsOf(Accounts.Client client) {
        List<JsonObject> list = new ArrayList<>();
        for (Owned owned : coupons.getOrDefault(client.id, List.of())) list.add(couponDto(owned));
        return list;
    }

    private Owned active(Accounts.Client client) {
        for (Owned owned : coupons.getOrDefault(client.id, List.of())) if (owned.active && owned.ridesLeft > 0) return owned;
        return null;
    }

    /** The active coupon's discount on a price: amount, Discount and the coupon, or null. */
    JsonObject discount(Accounts.Client client, int tariff, int price) {
        Owned owned = active(client);
        if (owned == null || !owned.coupon.tariffs.contains(tariff) || price < owned.coupon.minPrice) return null;
        Coupon c = owned.coupon;
        int amount = c.percent ? price * c.value / 100 : Math.min(c.value, price);
        return Call.obj("amount", amount, "discount", Call.obj("type", c.percent ? "RELATIVE" : "ABSOLUTE", "value", c.value),
            "coupon", Call.obj("promocode", c.code, "short_description", couponDto(owned).get("short_description"),
                "long_description", couponDto(owned).get("long_description")));
    }

    /** A finished trip uses one ride of the active coupon when it applied. */
    void useCoupon(Accounts.Client client, int tariff) {
        Owned owned = active(client);
        if (owned != null && owned.coupon.tariffs.contains(tariff)) {
            owned.ridesLeft--;
            if (owned.ridesLeft == 0) owned.active = false;
        }
    }

    /**
     * A catalogue coupon is added (active if the client has no active one), a bonus code or another
     * client's invitation code adds bonus roubles once; anything else is refused.
     */
    private Object enterCoupon(Call call) {
        String code = call.str("promocode") == null ? "" : call.str("promocode").trim().toUpperCase(Locale.ROOT);
        Accounts.Client client = call.client;
        Coupon coupon = catalogue(code);
        if (coupon != null) {
            if (owned(client, code) != null) return Call.refused("409", "Промокод уже добавлен", "Этот промокод у вас уже есть");
            Owned owned = new Owned(coupon, Orders.now());
            owned.active = active(client) == null;
            coupons.computeIfAbsent(client.id, k -> new ArrayList<>()).add(owned);
            return Call.obj("coupons", List.of(couponDto(owned)));
        }
        Integer bonus = BONUS_CODES.get(code);
        Accounts.Client inviter = null;
        if (bonus == null && code.startsWith("RIDE")) {
            inviter = accounts.byId(code.substring(4));
            if (inviter != null && inviter != client) bonus = REFERRAL_BONUS;
        }
        if (bonus == null) return Call.refused("404", "Промокод не найден", "Проверьте промокод");
        String key = client.id + ":" + (inviter == null ? code : "RIDE");
        if (!usedBonusCodes.add(key)) return Call.refused("409", "Промокод уже использован", "Бонусы по этому коду уже начислены");
        client.bonus += bonus;
        return Call.obj("bonus", Call.obj("sum", bonus, "title", "Бонусы начислены",
            "msg", bonus + " бонусов на счёте, всего " + client.bonus));
    }

    /** The coupons that making this one active would switch off. */
    private Object prepareCouponActive(Call call) {
        Owned owned = owned(call.client, call.str("promocode"));
        if (owned == null || owned.ridesLeft == 0) return Call.refused("404", "Промокод не найден", "Сначала добавьте промокод");
        List<JsonObject> replaced = new ArrayList<>();
        Owned current = active(call.client);
        if (current != null && current != owned) replaced.add(couponDto(current));
        return Call.obj("coupons", replaced);
    }

    /** setcouponinactive (method setcouponactive): the given coupon becomes the only active one. */
    private Object setCouponActive(Call call) {
        Owned owned = owned(call.client, call.str("promocode"));
        if (owned == null || owned.ridesLeft == 0) return Call.refused("404", "Промокод не найден", "Сначала добавьте промокод");
        for (Owned other : coupons.get(call.client.id)) other.active = other == owned;
        return Call.result(true);
    }

    private Object deleteCoupon(Call call) {
        Owned owned = owned(call.client, call.str("promocode"));
        if (owned == null) return Call.refused("404", "Промокод не найден", "Такого промокода нет");
        coupons.get(call.client.id).remove(owned);
        return Call.result(true);
    }

    private Object promoCards(Call call) {
        List<JsonObject> cardsList = new ArrayList<>();
        cardsList.add(Call.obj("adv_tag", "referral", "url", baseUrl + "pages/referral", "type", "title_subtitle_icon",
            "title", "Пригласите друга", "subtitle", "Код " + call.client.invitationCode + " даёт другу " + REFERRAL_BONUS + " ₽",
            "icon", Call.obj("id", "ic_people", "url", baseUrl + "files/icons/people.png"),
            "background", Call.obj("id", "bg_blue", "url", baseUrl + "files/icons/bg_blue.png")));
        Owned current = active(call.client);
        if (current != null) {
            cardsList.add(Call.obj("adv_tag", "coupon", "url", baseUrl + "pages/coupons", "type", "title",
                "title", couponDto(current).get("short_description").getAsString()));
        }
        return Call.obj("cards", cardsList);
    }

    private Object referralInfo(Call call) {
        String code = call.client.invitationCode;
        return Call.obj("title", "Приглашайте друзей", "card_title", REFERRAL_BONUS + " ₽ другу",
            "full_description", "Друг получит " + REFERRAL_BONUS + " бонусов, введя ваш код " + code + " в разделе «Скидки».",
            "short_description", REFERRAL_BONUS + " бонусов другу",
            "share_description", "Мой код в такси: " + code + ". Введите его в разделе «Скидки» и получите "
                + REFERRAL_BONUS + " бонусов.",
            "invitation_code", code);
    }

    // ---- donations: a percent of each trip, rounded up ----

    private Object recommendDonation(Call call) {
        Orders.Order order = orders.own(call, "id_order");
        if (order == null) return Call.error(404, "Заказ не найден");
        Integer percent = donations.get(call.client.id);
        int roundUp = (order.price() + 49) / 50 * 50 - order.price();
        int amount = percent == null ? Math.max(roundUp, 10) : Math.max(1, order.price() * percent / 100);
        // the percent is the one a subscription from here would take (the app subscribes with it)
        return Call.obj("description", "Округлите поездку в пользу фонда", "donation", amount,
            "current_percent", percent == null ? 1 : percent, "is_subscription", percent != null);
    }

    private Object aboutDonation(Call call) {
        Integer percent = donations.get(call.client.id);
        Orders.Order order = orders.own(call, "id_order");
        int price = order == null ? 500 : order.price();
        List<JsonObject> values = new ArrayList<>();
        for (int p : new int[]{1, 3, 5}) {
            values.add(Call.obj("percent", p, "amount", Math.max(1, price * p / 100), "selected", Integer.valueOf(p).equals(percent)));
        }
        return Call.obj("description", "Часть стоимости каждой поездки уходит в благотворительный фонд",
            "advantages", Call.obj("description", "Почему это удобно", "items", List.of("Без лишних переводов", "Отмена в любой момент")),
            "foundations", List.of(Call.obj("title", "Фонд помощи", "sub_title", "Помощь детям", "description",
                "Фонд помогает детям с тяжёлыми заболеваниями", "logo", baseUrl + "files/icons/fund.png",
                "image", baseUrl + "files/icons/fund.png", "link", baseUrl + "pages/fund")),
            "legal_information", Call.obj("links", List.of(Call.obj("title", "Условия", "link", baseUrl + "pages/donation-terms"))),
            "donations", values, "is_subscription", percent != null);
    }

    private Object subscribeDonation(Call call) {
        Integer percent = call.integer("percent");
        if (percent == null || percent < 1 || percent > 10) return Call.error(400, "Процент от 1 до 10");
        donations.put(call.client.id, percent);
        return Call.obj("success", true);
    }
}
