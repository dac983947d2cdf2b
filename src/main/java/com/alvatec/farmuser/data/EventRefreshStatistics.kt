/*
 * Field-less refresh marker that is compared by reference.
 */
package com.alvatec.farmuser.data

class EventRefreshStatistics
