/*
 * Rewrites each outgoing request that carries an Authorization header, replacing its value with
 * "Bearer " plus the token stored under the TOKEN preference. For form-encoded POSTs it also drops
 * fields named FIELD_EMPTY. Requests without the header pass on unchanged, and Retrofit methods
 * opt in through @Headers(HEADER).
 */
package zzw.library.http.configuration;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

import zzw.library.util.PreferenceUtils;

/**
 * 添加通行证请求头
 */
public class InsertSignInterceptor implements Interceptor {

    private static final String HEADER_NAME = "Authorization";
    /**
     * Uses Retrofit's "Name: value" header form; the value 1 only marks the request and is
     * replaced in intercept.
     */
    public static final String HEADER = HEADER_NAME + ": 1";
    public static final String FIELD_EMPTY = "__empty_field__";
    public static final String FIELD_EMPTY_VALUE = "__empty_field_value__";

    /**
     * 获取空字段过滤后真实的FormBody.Builder
     */
    private static FormBody.Builder newFormBodyBuilderAndFilterEmpty(final FormBody originalFormBody) {
        final FormBody.Builder formBodyBuilder = new FormBody.Builder();
        String key;
        for (int index = 0; index < originalFormBody.size(); ++index) {
            key = originalFormBody.name(index);
            // Field names are compared in decoded form, while kept pairs are copied in their
            // encoded form so nothing is encoded twice.
            if (!FIELD_EMPTY.equals(key)) { // 如果 key 等于 FIELD_EMPTY 了说明 key/value 是空的
                formBodyBuilder.addEncoded(originalFormBody.encodedName(index), originalFormBody.encodedValue(index));
            }
        }
        return formBodyBuilder;
    }

    @Override
    public Response intercept(final Chain chain) throws IOException {
        Request request = chain.request();
        // Only the header's presence matters, not its value.
        if (request.header(HEADER_NAME) != null) {
            final String newAuthHeader = "Bearer " + PreferenceUtils.getString("TOKEN");
            if ("GET".equals(request.method())) {
                HttpUrl httpUrl = request.url();
                // Rebuilding yields an equal URL, so the query string goes out as it was.
                httpUrl = httpUrl.newBuilder().build();
                request = request.newBuilder().removeHeader(HEADER_NAME).addHeader(HEADER_NAME, newAuthHeader).url(httpUrl).build();
            } else if ("POST".equals(request.method())) {
                if (request.body() instanceof FormBody) { // 适配 form 表单请求
                    final FormBody newFormBody = newFormBodyBuilderAndFilterEmpty((FormBody) request.body()).build();
                    request = request.newBuilder().removeHeader(HEADER_NAME).addHeader(HEADER_NAME, newAuthHeader).post(newFormBody).build();
                } else if (request.body() instanceof MultipartBody) { // 适配 multipart/form-data 表单请求
                    // Multipart bodies are passed through as they are; no part is filtered.
                    request = request.newBuilder().removeHeader(HEADER_NAME).addHeader(HEADER_NAME, newAuthHeader).post(request.body()).build();
                }
            } else if ("PUT".equals(request.method())) {
                HttpUrl httpUrl = request.url();
                httpUrl = httpUrl.newBuilder().build();
                request = request.newBuilder().removeHeader(HEADER_NAME).addHeader(HEADER_NAME, newAuthHeader).url(httpUrl).build();
            }
        }
        // POSTs with another body type, and methods other than GET, POST and PUT, proceed with the
        // header value they arrived with.
        return chain.proceed(request);
    }
}
