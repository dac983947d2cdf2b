/*
 * Plain class without fields, used as a refresh signal by type.
 */
package com.alvatec.farmuser.data

class EventRefreshGoods
