// Stand-in for the RxHttp client library: a small fluent HTTP request run by OkHttp, parsed by
// fastjson and delivered as an RxJava 3 Observable. System property "rxhttp.host" (e.g.
// "http://127.0.0.1:8089") replaces every request's scheme, host and port.
package rxhttp.wrapper.param;

import com.alibaba.fastjson.JSON;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import rxhttp.wrapper.exception.HttpStatusCodeException;

public final class RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final int QUERY = 0, FORM = 1, JSON_BODY = 2;

    private final String method;
    private final String url;
    private final int kind;
    private final Headers.Builder headers = new Headers.Builder();
    private final List<Map.Entry<String, Object>> params = new ArrayList<>();
    private final List<Map.Entry<String, File>> files = new ArrayList<>();

    private RxHttp(String method, String url, int kind) {
        this.method = method;
        this.url = url;
        this.kind = kind;
    }

    public static RxHttp get(String url) {
        return new RxHttp("GET", url, QUERY);
    }

    public static RxHttp postForm(String url) {
        return new RxHttp("POST", url, FORM);
    }

    public static RxHttp putJson(String url) {
        return new RxHttp("PUT", url, JSON_BODY);
    }

    public static RxHttp putForm(String url) {
        return new RxHttp("PUT", url, FORM);
    }

    public RxHttp addHeader(String name, String value) {
        headers.add(name, value);
        return this;
    }

    /** GET: query parameter; form: form field; JSON: field of the JSON object body. */
    public RxHttp add(String key, Object value) {
        params.add(new SimpleEntry<>(key, value));
        return this;
    }

    public RxHttp addAll(Map<String, ?> map) {
        map.forEach(this::add);
        return this;
    }

    /** Makes a form multipart/form-data, with this file as a part. */
    public RxHttp addFile(String key, File file) {
        files.add(new SimpleEntry<>(key, file));
        return this;
    }

    /**
     * Parsing goes through fastjson here, whereas RxHttp by default converts responses through its
     * Gson converter, so field mapping follows fastjson's rules.
     */
    public <T> Observable<T> asClass(Class<T> type) {
        return asString().map(s -> JSON.parseObject(s, type));
    }

    public <T> Observable<List<T>> asList(Class<T> type) {
        return asString().map(s -> JSON.parseArray(s, type));
    }

    public Observable<String> asString() {
        return Observable.fromCallable(this::execute).subscribeOn(Schedulers.io());
    }

    private String execute() throws IOException {
        try (Response response = CLIENT.newCall(request()).execute()) {
            String body = response.body().string();
            if (!response.isSuccessful()) throw new HttpStatusCodeException(response.code(), body);
            return body;
        }
    }

    private Request request() {
        HttpUrl.Builder target = HttpUrl.get(url).newBuilder();
        String host = System.getProperty("rxhttp.host");
        if (host != null && !host.isEmpty()) {
            HttpUrl h = HttpUrl.get(host);
            target.scheme(h.scheme()).host(h.host()).port(h.port());
        }
        if (kind == QUERY) params.forEach(e -> target.addQueryParameter(e.getKey(), String.valueOf(e.getValue())));
        return new Request.Builder().url(target.build()).headers(headers.build())
                .method(method, kind == QUERY ? null : body()).build();
    }

    private RequestBody body() {
        if (kind == JSON_BODY) {
            Map<String, Object> json = new LinkedHashMap<>();
            params.forEach(e -> json.put(e.getKey(), e.getValue()));
            return RequestBody.create(JSON.toJSONString(json), MediaType.get("application/json; charset=utf-8"));
        }
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            params.forEach(e -> form.add(e.getKey(), String.valueOf(e.getValue())));
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        params.forEach(e -> multipart.addFormDataPart(e.getKey(), String.valueOf(e.getValue())));
        for (Map.Entry<String, File> e : files) {
            String type = URLConnection.guessContentTypeFromName(e.getValue().getName());
            multipart.addFormDataPart(e.getKey(), e.getValue().getName(),
                    RequestBody.create(e.getValue(), MediaType.get(type != null ? type : "application/octet-stream")));
        }
        return multipart.build();
    }
}
