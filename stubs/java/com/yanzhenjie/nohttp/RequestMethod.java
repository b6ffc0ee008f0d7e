// Stand-in for NoHttp's RequestMethod (library not served): the HTTP verbs the app uses.
package com.yanzhenjie.nohttp;

public enum RequestMethod {
    GET, POST
}
