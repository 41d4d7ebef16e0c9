/*
 * Replaces each response body with a copy labelled as JSON in ISO-8859-1, so later readers such as
 * the Retrofit converters decode the bytes with that charset whatever the server declared.
 */
package dravafen.de.mmapplogic.backend.remote;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

class EncodingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        ResponseBody responseBody = originalResponse.body();
        MediaType mediaType = MediaType.parse("application/json; charset=iso-8859-1");
        // bytes() reads the whole original body into memory, so the new body carries exactly those
        // bytes.
        ResponseBody body = ResponseBody.create(mediaType, responseBody.bytes());
        return originalResponse.newBuilder().
                body(body).
                build();
    }
}
