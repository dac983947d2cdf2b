/*
 * Enumerates the result codes that network calls report, each paired with either a string resource
 * id or a literal message; toastMsg turns a constant into user-facing text. The fields are public
 * and mutable, and ResponseSubscriber rewrites FAIL_UNKNOWN's code and message at run time, so
 * that constant is state shared by every caller.
 */
package com.alvatec.farmuser.external.retrofit;

import com.blankj.utilcode.util.ObjectUtils;
import com.alvatec.farmuser.NBIApplication;
import com.alvatec.farmuser.donglee.R;

public enum NBIHttpStatus {


    //-----------------网络成功---------------------
    SUCCESS(1,R.string.common_tips_network_success),
    FAIL_AUTH(403,R.string.common_tips_fail_auth),   //token失效
    NEED_TO_PAY(2,"需要付费"),   //付费型的code
    //-----------------网络访问失败------------------
    FAIL_EMPTY(-1,R.string.common_tips_network_response_empty),

    FAIL_TOKEN_UNACCESS(40001,R.string.common_tips_network_login_unavailable),


    FAIL_JSON_DECODE(9955,R.string.common_tips_network_response_error),
    FAIL_CONNECT(9966,R.string.common_tips_network_connect_error),
    FAIL_TIMEOUT(9977,R.string.common_tips_network_connect_timeout),
    FAIL_SYSTEM_ERROR(9988,R.string.common_tips_network_system_error),
    /**
     * FAIL_CONNECT is declared earlier, so its messageRes is already set here and FAIL_UNKNOWN
     * shows the connection-error string.
     */
    FAIL_UNKNOWN(9999,FAIL_CONNECT.messageRes);


    public int code;
    public int messageRes = -1;
    public String message;

    NBIHttpStatus(int code, int messageRes) {
        this.code = code;
        this.messageRes = messageRes;
    }

    NBIHttpStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Only 1, -1 and 9988 map to their own constants; any other code, even 403 or 9977, yields
     * FAIL_UNKNOWN.
     */
    public static NBIHttpStatus getStatus(int code) {
        if (code == SUCCESS.code) {
            return SUCCESS;
        } else if (code == FAIL_EMPTY.code) {
            return FAIL_EMPTY;
        }else if (code == FAIL_SYSTEM_ERROR.code) {
            return FAIL_SYSTEM_ERROR;
        }else{
            return FAIL_UNKNOWN;
        }
    }

    /** 根据 messageRes 与 message 自动返回对应的 Msg 内容 */
    public String toastMsg() {
        // The resource is used only when one is set and message is empty. For example,
        // FAIL_UNKNOWN after its message is set to FAIL_CONNECT.message (null) shows the
        // connection-error string, while NEED_TO_PAY returns its literal text.
        if (messageRes != -1 && !ObjectUtils.isNotEmpty(message)) return NBIApplication.getContext().getString(messageRes);
        return message;
    }
}
