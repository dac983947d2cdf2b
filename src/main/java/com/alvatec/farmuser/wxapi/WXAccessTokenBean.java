package com.alvatec.farmuser.wxapi;

/**
 * Access token answer of a WeChat login. No screen reads its fields yet.
 */
public class WXAccessTokenBean {
}
