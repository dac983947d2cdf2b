/*
 * Empty event type; the class alone tells handlers what happened.
 */
package com.alvatec.farmuser.data

class EventRefreshRecord
