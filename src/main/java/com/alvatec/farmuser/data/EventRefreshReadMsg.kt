/*
 * Refresh signal with no fields and no generated members.
 */
package com.alvatec.farmuser.data

class EventRefreshReadMsg
