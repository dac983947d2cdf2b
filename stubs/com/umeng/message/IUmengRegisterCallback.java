// Stand-in for Umeng push's registration callback (com.umeng.umsdk:push, not served): answers
// PushAgent.register.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errorMessage, String detail);
}
