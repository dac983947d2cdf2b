package com.alvatec.farmuser.external.retrofit;

/**
 * The server refused the request for missing rights; status is handed to the callback as is.
 */
public class NoAuthException extends RuntimeException {
    public final NBIHttpStatus status;

    public NoAuthException(NBIHttpStatus status) {
        super(status.message);
        this.status = status;
    }
}
