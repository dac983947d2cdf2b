/*
 * Empty event class that signals a refresh by its type alone.
 */
package com.alvatec.farmuser.data

class EventRefreshMachineDetail
