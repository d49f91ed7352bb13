// Stand-in for the taxi dispatch backend the app talks to, which can't be had here (README: Backend stand-in).
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the backend's support chat: the rider's messages, the support answers (each new
 * request gets a ticket number and a reply), the pictures the rider sends (served under
 * files/chat/), paging by message id, and the rating of the answer. The chat with the driver
 * belongs to the order (Orders).
 */
final class Chats {

    /** Messages returned by one page of getcomments. */
    private static final int PAGE = 20;

    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    /** Clients whose last answer waits for a rating. */
    private final Set<String> awaitingRating = new HashSet<>();
    /** The rider's pictures by message id. */
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final String baseUrl;
    private int nextMessage = 1;
    private int nextTicket = 101;

    Chats(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    void register(Map<String, Call.Handler> routes) {
        routes.put("api/getcomments", this::messages);
        routes.put("api/addcomment", this::addMessage);
        routes.put("api/setChatRating", this::rate);
    }

    private JsonObject add(Accounts.Client client, String text, boolean byUser, String type, String file) {
        JsonObject message = Call.obj("id", nextMessage++, "comment", text, "date", Orders.now(), "viewed", byUser ? 1 : 0,
            "user_name", byUser ? client.name : "Поддержка", "byuser", byUser ? 1 : 0, "file_link", file, "type", type);
        messages.computeIfAbsent(client.id, k -> new ArrayList<>()).add(message);
        return message;
    }

    /** Support's messages the rider has not loaded yet. */
    int unreadSupport(Accounts.Client client) {
        int unread = 0;
        for (JsonObject message : messages.getOrDefault(client.id, List.of())) {
            if (message.get("viewed").getAsInt() == 0) unread++;
        }
        return unread;
    }

    /** A note from support that other events start (a trip rated with a request for support). */
    void supportNotice(Accounts.Client client, String text) {
        add(client, text, false, "text", null);
    }

    /** A message from support, a picture when file is a URL. */
    void supportMessage(Accounts.Client client, String text, String file) {
        add(client, text, false, file == null ? "text" : "image", file);
    }

    /**
     * after=1: every message newer than id_comment; after=0: the page of messages older than
     * id_comment (the newest page for 0). Loaded support messages count as read.
     */
    private Object messages(Call call) {
        List<JsonObject> all = messages.getOrDefault(call.client.id, List.of());
        long from = call.integer("id_comment") == null ? 0 : call.integer("id_comment");
        boolean after = Integer.valueOf(1).equals(call.integer("after"));
        List<JsonObject> page = new ArrayList<>();
        boolean last;
        if (after) {
            for (JsonObject message : all) if (message.get("id").getAsLong() > from) page.add(message);
            last = true;
        } else {
            List<JsonObject> older = new ArrayList<>();
            for (JsonObject message : all) if (from == 0 || message.get("id").getAsLong() < from) older.add(message);
            page.addAll(older.subList(Math.max(0, older.size() - PAGE), older.size()));
            last = older.size() <= PAGE;
        }
        List<JsonObject> answer = new ArrayList<>();
        for (JsonObject message : page) {
            answer.add(message.deepCopy());
            message.addProperty("viewed", 1);
        }
        return Call.obj("comments", answer, "is_last", last ? 1 : 0, "show_csat", awaitingRating.contains(call.client.id) ? 1 : 0);
    }

    /** A picture the rider sent, or null. */
    byte[] picture(String messageId) {
        return pictures.get(messageId);
    }

    /**
     * The first message after a rated (or no) answer opens a ticket; support answers with its number.
     * A message with a file (base64, the comment is its name) is a picture.
     */
    private Object addMessage(Call call) {
        String text = call.str("comment");
        String file = call.str("file");
        if (text == null || text.isBlank()) return Call.obj("result", 0, "msg", "Пустое сообщение");
        byte[] picture = null;
        try {
            if (file != null && !file.isEmpty()) picture = Base64.getMimeDecoder().decode(file);
        } catch (IllegalArgumentException e) {
            return Call.obj("result", 0, "msg", "Неверный формат файла");
        }
        Accounts.Client client = call.client;
        boolean newRequest = !awaitingRating.contains(client.id);
        if (picture == null) {
            add(client, text, true, "text", null);
        } else {
            String id = String.valueOf(nextMessage);
            pictures.put(id, picture);
            add(client, text, true, "image", baseUrl + "files/chat/" + id);
        }
        if (newRequest) {
            add(client, "Обращение №" + nextTicket++ + " принято. Мы ответим в этом чате.", false, "text", null);
            awaitingRating.add(client.id);
        }
        return Call.obj("result", 1, "msg", "Сообщение отправлено");
    }

    /** The answer is rated 1 to 5 (or marked not solved) once. */
    private Object rate(Call call) {
        Integer rating = call.integer("rating");
        boolean notSolved = Boolean.TRUE.equals(call.bool("not_solved"));
        if (!awaitingRating.contains(call.client.id) || !notSolved && (rating == null || rating < 1 || rating > 5)) {
            return Call.result(false);
        }
        awaitingRating.remove(call.client.id);
        add(call.client, notSolved ? "Жаль, что вопрос не решён. Напишите, что осталось непонятным." : "Спасибо за оценку!",
            false, "status", null);
        return Call.result(true);
    }
}
