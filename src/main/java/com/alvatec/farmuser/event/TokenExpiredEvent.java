/*
 * Has no payload; it signals that the login token has expired.
 */
package com.alvatec.farmuser.event;

public class TokenExpiredEvent extends BaseEvent {
}
