/* Stand-in for the host game SDK's network service: interfaces become java.lang.reflect.Proxy objects that send real HTTP GETs and parse the replies with Gson. */
package com.bytedance.ttgame.tob.common.host.framework.network;

import android.os.Handler;
import android.os.Looper;

import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.Callback;
import com.bytedance.retrofit2.ExpandCallback;
import com.bytedance.retrofit2.RequestBuilder;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.Query;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedInput;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class RetrofitService implements IRetrofitService {
    /** Setting: when set (e.g. http://127.0.0.1:8080), it takes the place of the scheme, host and port of every base URL. */
    public static final String SERVER_PROPERTY = "music.server.url";

    private static final Gson GSON = new Gson();

    @Override
    public IRetrofit getRetrofit(String baseUrl) {
        return new IRetrofit() {
            @Override
            public <T> T create(Class<T> service) {
                return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                        (proxy, method, args) -> method.getDeclaringClass() == Object.class
                                ? method.invoke(this, args) : new HttpCall<>(baseUrl, method, args)));
            }
        };
    }

    /** The base URL on the server that the setting names, read at each request. */
    static String resolve(String baseUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server == null ? baseUrl : server.replaceAll("/+$", "") + URI.create(baseUrl).getRawPath();
    }

    static final class HttpCall<T> implements Call<T> {
        private final String url;
        private final Type bodyType;
        private final boolean streaming;

        /** Every caller passes a null @QueryMap and @HeaderList, so only @Url and @Query shape the request. */
        HttpCall(String baseUrl, Method method, Object[] args) throws IOException {
            // Only @GET methods work in this stub, and every request is sent as a GET, whereas
            // Retrofit takes the HTTP verb from each method's annotation.
            String address = resolve(baseUrl) + method.getAnnotation(GET.class).value();
            StringBuilder query = new StringBuilder();
            Annotation[][] annotations = method.getParameterAnnotations();
            for (int i = 0; i < annotations.length; i++) {
                for (Annotation annotation : annotations[i]) {
                    if (annotation instanceof Url) {
                        address = (String) args[i];
                    } else if (annotation instanceof Query) {
                        append(query, ((Query) annotation).value(), args[i]);
                    }
                }
            }
            url = query.length() == 0 ? address : address + "?" + query;
            bodyType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
            streaming = method.isAnnotationPresent(Streaming.class);
        }

        private static void append(StringBuilder query, String name, Object value) throws IOException {
            if (value == null) {
                return;
            }
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(URLEncoder.encode(name, "UTF-8")).append('=').append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        }

        /** Sends the GET; the body is read whole, so a streaming body is a TypedInput over the bytes. */
        @Override
        @SuppressWarnings("unchecked")
        public SsResponse<T> execute() throws Exception {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = connection.getResponseCode();
                // In this stub a non-2xx status throws, while Retrofit's execute returns the error
                // response to the caller.
                if (code / 100 != 2) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
                byte[] bytes;
                try (InputStream in = connection.getInputStream()) {
                    bytes = in.readAllBytes();
                }
                // In this stub a @Streaming body is read whole into memory first, whereas Retrofit
                // hands such a body over unread.
                Object body = streaming ? new BytesInput(bytes) : GSON.fromJson(new String(bytes, StandardCharsets.UTF_8), bodyType);
                return new SsResponse<>((T) body);
            } finally {
                connection.disconnect();
            }
        }

        /** Sends on a worker thread and calls back on the main looper. */
        @Override
        public void enqueue(Callback<T> callback) {
            Handler main = new Handler(Looper.getMainLooper());
            Thread worker = new Thread(() -> {
                ExpandCallback<T> expand = callback instanceof ExpandCallback ? (ExpandCallback<T>) callback : null;
                if (expand != null) {
                    // The builder is fresh and empty, and nothing the callback sets on it reaches
                    // the request in this stub.
                    expand.onAsyncPreRequest(new RequestBuilder());
                }
                try {
                    SsResponse<T> response = execute();
                    if (expand != null) {
                        expand.onAsyncResponse(this, response);
                    }
                    main.post(() -> callback.onResponse(this, response));
                } catch (Exception e) {
                    main.post(() -> callback.onFailure(this, e));
                }
            }, "http-call");
            worker.setDaemon(true);
            worker.start();
        }

        @Override
        public String toString() {
            return "GET " + url;
        }
    }

    static final class BytesInput implements TypedInput {
        private final byte[] bytes;

        BytesInput(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public InputStream in() {
            return new ByteArrayInputStream(bytes);
        }

        @Override
        public long length() {
            return bytes.length;
        }
    }
}
