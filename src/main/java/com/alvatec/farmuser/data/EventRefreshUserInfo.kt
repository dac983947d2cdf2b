/*
 * Holds no state, so the type is the whole message it conveys.
 */
package com.alvatec.farmuser.data

class EventRefreshUserInfo
