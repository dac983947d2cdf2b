package com.alvatec.farmuser.external.retrofit;

/**
 * A response whose status is not SUCCESS. The message is "code#text", the form
 * ResponseSubscriber.onError splits.
 */
public class ApiException extends RuntimeException {
    public final int code;

    public ApiException(int code, String message) {
        super(code + "#" + message);
        this.code = code;
    }
}
