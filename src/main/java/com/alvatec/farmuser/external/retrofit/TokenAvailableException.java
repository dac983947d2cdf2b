package com.alvatec.farmuser.external.retrofit;

/**
 * The login token is no longer accepted. A TokenExpiredEvent has been posted before it is thrown.
 */
public class TokenAvailableException extends RuntimeException {
}
