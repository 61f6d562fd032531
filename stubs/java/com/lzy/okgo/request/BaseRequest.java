// Stand-in for OkGo 2.x's BaseRequest (not served by Maven Central): builds an OkHttp request (GET params in
// the query, other methods form-encoded), runs it with the served OkHttp client, and hands the result to an
// AbsCallback on the main thread.
package com.lzy.okgo.request;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseRequest<R extends BaseRequest> {

    protected final String url;
    protected final String method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private final Map<String, String> params = new LinkedHashMap<>();
    private Call call;

    protected BaseRequest(String url, String method) {
        this.url = url;
        this.method = method;
    }

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        headers.put(key, value);
        return (R) this;
    }

    /** isReplace is accepted for the 2.x signature; a key given twice keeps the last value. */
    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params, boolean... isReplace) {
        this.params.putAll(params);
        return (R) this;
    }

    public Map<String, String> getParams() {
        return params;
    }

    /** The OkHttp call for this request, created on first use. */
    public Call getCall() {
        if (call == null) {
            call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest());
        }
        return call;
    }

    private Request buildRequest() {
        Request.Builder builder = new Request.Builder();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            builder.header(h.getKey(), h.getValue());
        }
        if ("GET".equals(method)) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                u.addQueryParameter(p.getKey(), p.getValue());
            }
            return builder.url(u.build()).get().build();
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            form.add(p.getKey(), p.getValue());
        }
        return builder.url(url).method(method, form.build()).build();
    }

    /** Blocking call on the current thread. */
    public Response execute() throws IOException {
        return getCall().execute();
    }

    /**
     * Asynchronous call on OkHttp's threads; onBefore, then onSuccess or onError, then onAfter reach the
     * callback on the main thread. HTTP 404 and 5xx count as errors.
     */
    public <T> void execute(final AbsCallback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onBefore(BaseRequest.this);
            }
        });
        getCall().enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(okGo, callback, call, null, e);
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                int code = response.code();
                if (code == 404 || code >= 500) {
                    response.close();
                    fail(okGo, callback, call, response, new IllegalStateException("服务器数据异常! code " + code));
                    return;
                }
                final T data;
                try {
                    data = callback.convertSuccess(response);
                } catch (Exception e) {
                    fail(okGo, callback, call, response, e);
                    return;
                } finally {
                    response.close();
                }
                okGo.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(data, call, response);
                        callback.onAfter(data, null);
                    }
                });
            }
        });
    }

    private static <T> void fail(OkGo okGo, final AbsCallback<T> callback, final Call call,
                                 final Response response, final Exception e) {
        okGo.runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}
