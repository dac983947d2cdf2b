/*
 * Has no payload; it only signals that goods data has changed.
 */
package com.alvatec.farmuser.event;

public class GoodsChangedEvent extends BaseEvent {
}
