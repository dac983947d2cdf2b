/*
 * Has no payload; its arrival alone tells subscribers to reload data.
 */
package com.alvatec.farmuser.event;

public class DataRefreshEvent extends BaseEvent {
}
