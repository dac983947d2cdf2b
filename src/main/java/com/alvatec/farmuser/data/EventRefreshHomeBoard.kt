/*
 * Field-free refresh event; it carries nothing beyond its own type.
 */
package com.alvatec.farmuser.data

class EventRefreshHomeBoard
