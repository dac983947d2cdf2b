package com.alvatec.farmuser.event;

/**
 * Base of the EventBus events; subscribers take a BaseEvent and check its type.
 */
public class BaseEvent {
}
