/*
 * Fieldless class whose instances differ only by identity, not by content.
 */
package com.alvatec.farmuser.data

class EventRefreshUserList
