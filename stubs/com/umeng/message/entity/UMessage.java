// Stand-in for Umeng push's message (com.umeng.umsdk:push, not served): custom holds the payload
// the sender attached.
package com.umeng.message.entity;

public class UMessage {
    public String custom;
}
