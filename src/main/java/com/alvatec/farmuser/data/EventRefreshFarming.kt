/*
 * Refresh marker with no fields and default identity equality.
 */
package com.alvatec.farmuser.data

class EventRefreshFarming
