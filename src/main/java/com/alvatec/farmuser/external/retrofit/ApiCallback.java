package com.alvatec.farmuser.external.retrofit;

/**
 * Result of a request made through ResponseSubscriber.
 */
public interface ApiCallback<T> {
    void onSuccess(T entity);

    void onFailure(NBIHttpStatus status);
}
