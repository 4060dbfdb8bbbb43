// Stand-in for RxHttp's HttpStatusCodeException: a non-2xx HTTP answer, with its status code and body.
package rxhttp.wrapper.exception;

import java.io.IOException;

public class HttpStatusCodeException extends IOException {
    private final int statusCode;
    private final String result;

    public HttpStatusCodeException(int statusCode, String result) {
        super("HTTP " + statusCode);
        this.statusCode = statusCode;
        this.result = result;
    }

    /** The response body of the failed call. */
    public String getResult() {
        return result;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
