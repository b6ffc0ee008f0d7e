// Stand-in for NoHttp's NotFoundCacheError (library not served): no cached answer exists.
package com.yanzhenjie.nohttp.error;

public class NotFoundCacheError extends Exception {
    public NotFoundCacheError(String message, Throwable cause) {
        super(message, cause);
    }
}
