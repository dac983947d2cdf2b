/*
 * Signal class without properties; its class name alone distinguishes it.
 */
package com.alvatec.farmuser.data

class EventRefreshVariety
