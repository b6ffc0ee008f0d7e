// Stand-in for NoHttp's TimeoutError (library not served): the connection or read timed out.
package com.yanzhenjie.nohttp.error;

public class TimeoutError extends Exception {
    public TimeoutError(String message, Throwable cause) {
        super(message, cause);
    }
}
