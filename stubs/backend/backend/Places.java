// Stand-in for the taxi dispatch backend the app talks to, which can't be had here (README: Backend stand-in).
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the backend's geocoder and address book: a small address list (the table below)
 * answers reverse geocoding, pickup points and the search socket; favorites and address history
 * are kept per client.
 */
final class Places {

    /** One address of the list. */
    static final class Address {
        final String id;
        final String street;
        final String house;
        final String area;
        final double lat;
        final double lon;
        /** A named place (station, mall...) or null for a plain house. */
        final String name;

        Address(String id, String street, String house, String area, double lat, double lon, String name) {
            this.id = id;
            this.street = street;
            this.house = house;
            this.area = area;
            this.lat = lat;
            this.lon = lon;
            this.name = name;
        }

        String shortAddress() {
            return street + ", " + house;
        }

        String formatted() {
            return shortAddress() + ", " + CITY;
        }
    }

    static final String CITY = "Москва";

    /** The address list of the stand-in (central Moscow). */
    static final List<Address> ADDRESSES = List.of(
        new Address("a1", "Тверская улица", "7", "Тверской район", 55.7579, 37.6115, null),
        new Address("a2", "Тверская улица", "22", "Тверской район", 55.7672, 37.6010, null),
        new Address("a3", "улица Арбат", "10", "район Арбат", 55.7516, 37.5962, null),
        new Address("a4", "улица Арбат", "35", "район Арбат", 55.7481, 37.5887, null),
        new Address("a5", "Никольская улица", "4", "Тверской район", 55.7572, 37.6216, null),
        new Address("a6", "Мясницкая улица", "13", "Красносельский район", 55.7628, 37.6357, null),
        new Address("a7", "Комсомольская площадь", "2", "Красносельский район", 55.7767, 37.6552,
            "Ленинградский вокзал"),
        new Address("a8", "Кутузовский проспект", "12", "район Дорогомилово", 55.7502, 37.5657, null),
        new Address("a9", "Ленинский проспект", "30", "Донской район", 55.7085, 37.5861, null),
        new Address("a10", "Садовая-Кудринская улица", "6", "Пресненский район", 55.7638, 37.5846, null),
        new Address("a11", "Пресненская набережная", "2", "Пресненский район", 55.7491, 37.5394,
            "ТЦ Афимолл"),
        new Address("a12", "улица Большая Якиманка", "22", "район Якиманка", 55.7365, 37.6129, null),
        new Address("a13", "Новый Арбат", "15", "район Арбат", 55.7527, 37.5870, null),
        new Address("a14", "Ленинградский проспект", "37", "Хорошёвский район", 55.7903, 37.5310, null)
    );

    /** Pickup points of the places that have them: the place id, and each point's name and spot. */
    private static final Map<String, List<Object[]>> PICKUP_POINTS = Map.of(
        "a7", List.of(new Object[]{"Главный вход", 55.7765, 37.6546}, new Object[]{"Выход к метро", 55.7771, 37.6561}),
        "a11", List.of(new Object[]{"Вход 1", 55.7494, 37.5401}, new Object[]{"Парковка P2", 55.7487, 37.5386})
    );

    /** Reverse geocoding looks for pickup points this close to the position (metres). */
    private static final int PICKUP_POINT_RADIUS = 400;

    private final Map<String, List<JsonObject>> favorites = new HashMap<>();
    private final Map<String, List<JsonObject>> history = new HashMap<>();
    private int nextFavoriteId = 1;

    void register(Map<String, Call.Handler> routes) {
        routes.put("search-api/v2/reversegeocode", this::reverseGeocode);
        routes.put("search-api/predefinedlocations", this::predefinedLocations);
        routes.put("search-api/v2/getfavorites", this::favorites);
        routes.put("search-api/v2/setfavorite", this::setFavorite);
        routes.put("search-api/v2/removefavorite", this::removeFavorite);
        routes.put("search-api/v2/getuserhistory", this::history);
        routes.put("search-api/v1/useraddresshistory", this::addHistory);
    }

    // ---- geometry ----

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
            + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Compass bearing in degrees from the first point to the second. */
    static int bearing(double lat1, double lon1, double lat2, double lon2) {
        double y = Math.sin(Math.toRadians(lon2 - lon1)) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
            - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lon2 - lon1));
        return (int) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /** Encoded polyline (the format map polylines are decoded from) of the given lat/lon pairs. */
    static String polyline(List<double[]> points) {
        StringBuilder out = new StringBuilder();
        long lastLat = 0;
        long lastLon = 0;
        for (double[] point : points) {
            long lat = Math.round(point[0] * 1e5);
            long lon = Math.round(point[1] * 1e5);
            encode(lat - lastLat, out);
            encode(lon - lastLon, out);
            lastLat = lat;
            lastLon = lon;
        }
        return out.toString();
    }

    private static void encode(long value, StringBuilder out) {
        long v = value < 0 ? ~(value << 1) : value << 1;
        while (v >= 0x20) {
            out.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        out.append((char) (v + 63));
    }

    // ---- the address list ----

    static Address nearest(double lat, double lon) {
        return ADDRESSES.stream()
            .min(Comparator.comparingDouble(a -> distance(lat, lon, a.lat, a.lon)))
            .orElseThrow();
    }

    /** AddressDto of a list entry, with its distance from a point when one is given. */
    static JsonObject dto(Address a, Double fromLat, Double fromLon) {
        Integer distance = fromLat == null || fromLon == null ? null
            : (int) Math.round(distance(fromLat, fromLon, a.lat, a.lon));
        return Call.obj(
            "formatted_address", a.formatted(),
            "formatted_area", a.area + ", " + CITY,
            "short_address", a.shortAddress(),
            "street_name", a.street,
            "street_number", a.house,
            "country", "Россия",
            "administrative_area", CITY,
            "locality", CITY,
            "address_type", "address",
            "latitude", a.lat,
            "longitude", a.lon,
            "source_name", "stand-in",
            "source_place_id", a.id,
            "precision", 1,
            "is_user_address", false,
            "name", a.name,
            "source", 1,
            "distance_to_point", distance);
    }

    /** The pickup points near a position, as AddressDto, nearest first. */
    private static List<JsonObject> pickupPoints(double lat, double lon, int max) {
        List<JsonObject> points = new ArrayList<>();
        for (Address place : ADDRESSES) {
            List<Object[]> spots = PICKUP_POINTS.get(place.id);
            if (spots == null || distance(lat, lon, place.lat, place.lon) > PICKUP_POINT_RADIUS) continue;
            for (int i = 0; i < spots.size(); i++) {
                Object[] spot = spots.get(i);
                JsonObject point = dto(place, lat, lon);
                point.addProperty("latitude", (Double) spot[1]);
                point.addProperty("longitude", (Double) spot[2]);
                point.addProperty("name", place.name + ", " + spot[0]);
                point.addProperty("ppl_type", place.id.equals("a11") ? "mall" : "terminal");
                point.addProperty("ppl_id", place.id + "-" + (i + 1));
                point.addProperty("distance_to_point",
                    (int) Math.round(distance(lat, lon, (Double) spot[1], (Double) spot[2])));
                points.add(point);
            }
        }
        points.sort(Comparator.comparingInt(p -> p.get("distance_to_point").getAsInt()));
        return points.size() > max ? points.subList(0, max) : points;
    }

    private static JsonObject pickupGroup(double lat, double lon) {
        for (Address place : ADDRESSES) {
            if (PICKUP_POINTS.containsKey(place.id) && distance(lat, lon, place.lat, place.lon) <= PICKUP_POINT_RADIUS) {
                return Call.obj("title", place.name, "subtitle", "Выберите место посадки",
                    "location", Call.obj("latitude", place.lat, "longitude", place.lon),
                    "geo_object", dto(place, null, null),
                    "ppl_groups_type", place.id.equals("a11") ? "mall" : "terminal");
            }
        }
        return null;
    }

    /**
     * The list entries whose text holds every word of the query (each word as the start of a word),
     * the client's own favorites and recent addresses first, then by distance from the given point.
     */
    List<JsonObject> search(String clientId, String query, Double lat, Double lon) {
        String[] words = query.toLowerCase(Locale.ROOT).trim().split("[\\s,]+");
        List<JsonObject> found = new ArrayList<>();
        if (query.trim().isEmpty()) return found;
        for (JsonObject own : owned(clientId)) {
            if (matches(Call.text(own.get("formatted_address")) + " " + Call.text(own.get("name")), words)) {
                found.add(own);
            }
        }
        List<Address> matching = new ArrayList<>();
        for (Address a : ADDRESSES) {
            boolean own = found.stream().anyMatch(o -> a.formatted().equals(Call.text(o.get("formatted_address"))));
            if (!own && matches(a.formatted() + " " + a.area + " " + (a.name == null ? "" : a.name), words)) matching.add(a);
        }
        if (lat != null && lon != null) {
            matching.sort(Comparator.comparingDouble(a -> distance(lat, lon, a.lat, a.lon)));
        }
        for (Address a : matching) found.add(dto(a, lat, lon));
        return found.size() > 10 ? found.subList(0, 10) : found;
    }

    private static boolean matches(String text, String[] words) {
        String haystack = " " + text.toLowerCase(Locale.ROOT).replace(',', ' ') + " ";
        for (String word : words) {
            if (!word.isEmpty() && !haystack.contains(" " + word)) return false;
        }
        return true;
    }

    private List<JsonObject> owned(String clientId) {
        List<JsonObject> own = new ArrayList<>(favorites.getOrDefault(clientId, List.of()));
        own.addAll(history.getOrDefault(clientId, List.of()));
        return own;
    }

    // ---- routes ----

    private Object reverseGeocode(Call call) {
        Double lat = number(call.query("latitude"));
        Double lon = number(call.query("longitude"));
        if (lat == null || lon == null) return Call.error(400, "latitude and longitude are required");
        Address current = nearest(lat, lon);
        String maxCount = call.query("max_pl_count");
        List<JsonObject> points = pickupPoints(lat, lon, maxCount == null ? 10 : Integer.parseInt(maxCount));
        JsonObject group = points.isEmpty() ? null : pickupGroup(lat, lon);
        return Call.obj("current", dto(current, lat, lon),
            "magnetic", points.isEmpty() ? null : points.get(0),
            "preferred", "current",
            "predefined_locations", points,
            "ppl_group", group);
    }

    private Object predefinedLocations(Call call) {
        Double lat = number(call.query("latitude"));
        Double lon = number(call.query("longitude"));
        if (lat == null || lon == null) return Call.error(400, "latitude and longitude are required");
        List<JsonObject> points = pickupPoints(lat, lon, 10);
        return Call.obj("predefined_locations", points, "ppl_group", points.isEmpty() ? null : pickupGroup(lat, lon));
    }

    private Object favorites(Call call) {
        return Call.arr(favorites.getOrDefault(call.client.id, List.of()));
    }

    /**
     * Adds the address, or replaces the favorite with the same address_id. Home (id_type 1) and
     * work (id_type 2) are one each: a new one replaces the old.
     */
    private Object setFavorite(Call call) {
        JsonObject address = call.body.deepCopy();
        if (call.dbl("latitude") == null || call.dbl("longitude") == null) {
            return Call.obj("result", 0, "id_favorite", "", "message", "Адрес без координат",
                "errors", List.of("Адрес без координат"));
        }
        List<JsonObject> list = favorites.computeIfAbsent(call.client.id, k -> new ArrayList<>());
        String given = call.str("address_id");
        Integer kind = call.integer("id_type");
        list.removeIf(f -> (given != null && given.equals(Call.text(f.get("address_id"))))
            || (kind != null && (kind == 1 || kind == 2) && kind.equals(intOf(f.get("id_type")))));
        String id = given == null || given.isEmpty() ? "fav-" + nextFavoriteId++ : given;
        address.addProperty("address_id", id);
        address.addProperty("user_address_type", 2);
        address.addProperty("is_user_address", true);
        list.add(address);
        return Call.obj("result", 1, "id_favorite", id);
    }

    private Object removeFavorite(Call call) {
        String id = call.str("address_id");
        boolean removed = favorites.getOrDefault(call.client.id, new ArrayList<>())
            .removeIf(f -> id != null && id.equals(Call.text(f.get("address_id"))));
        return removed ? Call.result(true) : Call.refused("404", "Адрес не найден", "Такого избранного адреса нет");
    }

    private Object history(Call call) {
        return Call.obj("addresses", history.getOrDefault(call.client.id, List.of()));
    }

    /** A picked address goes to the top of the client's history (at most ten, no repeats). */
    private Object addHistory(Call call) {
        JsonObject location = call.object("location");
        String text = call.str("address");
        if (location == null || text == null) return Call.error(400, "location and address are required");
        double lat = location.get("latitude").getAsDouble();
        double lon = location.get("longitude").getAsDouble();
        Address near = nearest(lat, lon);
        JsonObject entry = dto(near, null, null);
        entry.addProperty("formatted_address", text);
        entry.addProperty("latitude", lat);
        entry.addProperty("longitude", lon);
        remember(call.client.id, entry);
        return new JsonObject();
    }

    List<String> history(String clientId) {
        List<String> texts = new ArrayList<>();
        for (JsonObject h : history.getOrDefault(clientId, List.of())) texts.add(Call.text(h.get("formatted_address")));
        return texts;
    }

    /** A pick from the search results (the search socket's "pick" event names the list entry) goes to the history too. */
    void picked(String clientId, String placeId) {
        for (Address a : ADDRESSES) if (a.id.equals(placeId)) remember(clientId, dto(a, null, null));
    }

    private void remember(String clientId, JsonObject entry) {
        String text = Call.text(entry.get("formatted_address"));
        entry.addProperty("user_address_type", 1);
        entry.addProperty("is_user_address", true);
        entry.addProperty("address_id", "hist-" + Math.abs(text.hashCode()));
        List<JsonObject> list = history.computeIfAbsent(clientId, k -> new ArrayList<>());
        list.removeIf(h -> text.equals(Call.text(h.get("formatted_address"))));
        list.add(0, entry);
        while (list.size() > 10) list.remove(list.size() - 1);
    }

    private static Double number(String text) {
        try {
            return text == null ? null : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Integer intOf(JsonElement element) {
        Double value = Call.number(element);
        return value == null ? null : value.intValue();
    }
}
