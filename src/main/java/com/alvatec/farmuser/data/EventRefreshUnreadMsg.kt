/*
 * Stateless marker class: nothing is carried, and only the type itself matters.
 */
package com.alvatec.farmuser.data

class EventRefreshUnreadMsg
