package com.umeng.message;

/**
 * Stand-in for Umeng push's registration callback (com.umeng.umsdk:push, not served): answers
 * PushAgent.register.
 */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorMessage, String detail);
}
