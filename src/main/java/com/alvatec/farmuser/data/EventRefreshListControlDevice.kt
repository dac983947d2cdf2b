/*
 * Refresh event without data, compared by reference rather than by value.
 */
package com.alvatec.farmuser.data

class EventRefreshListControlDevice
