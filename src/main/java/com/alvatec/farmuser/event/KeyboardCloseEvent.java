/*
 * Has no payload; it signals that the soft keyboard should close.
 */
package com.alvatec.farmuser.event;

public class KeyboardCloseEvent extends BaseEvent {
}
