package com.alvatec.farmuser.external.retrofit;

/**
 * Data of an answer that carries no payload; it receives the envelope's status and message.
 */
public class NBIHttpEmptyResponse {
    private int code;
    private String message;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
