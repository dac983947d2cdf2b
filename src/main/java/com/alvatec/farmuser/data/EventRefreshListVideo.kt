/*
 * Data-free refresh event with plain identity equality.
 */
package com.alvatec.farmuser.data

class EventRefreshListVideo
