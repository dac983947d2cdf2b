package com.alvatec.farmuser.external.retrofit;

/**
 * Envelope of the legacy API answers: status (NBIHttpStatus code), message and data.
 */
public class NBIHttpResponse<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
