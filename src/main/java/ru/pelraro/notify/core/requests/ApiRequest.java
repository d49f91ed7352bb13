package ru.pelraro.notify.core.requests;

import com.google.gson.JsonParseException;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import ru.pelraro.notify.core.requests.response.ResponseBase;
import ru.pelraro.notify.core.utils.ClientException;
import ru.pelraro.notify.core.utils.Gsonable;
import ru.pelraro.notify.core.utils.GsonParser;
import ru.pelraro.notify.core.utils.ServerException;

/**
 * Type parameter T ties each request to its response type.
 */
public abstract class ApiRequest<T extends ResponseBase> {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient();

    protected abstract String getUrl();

    /**
     * @throws ClientException when there is nothing to send
     */
    protected abstract Gsonable getRequestData() throws ClientException;

    protected abstract T parseResponse(String body);

    /**
     * Posts the request data as JSON to the request's URL and reads the answer. Blocks: worker thread only.
     *
     * @throws ServerException when the server answers with an error code or with no response of this type
     */
    public T execute() throws IOException, ClientException, ServerException {
        RequestBody body = RequestBody.create(JSON, GsonParser.toJson(getRequestData()));
        Request request = new Request.Builder().url(getUrl()).post(body).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new ServerException();
            }
            T result = parseResponse(response.body().string());
            if (result == null) {
                throw new ServerException();
            }
            return result;
        } catch (JsonParseException e) {
            throw new ServerException();
        }
    }
}
