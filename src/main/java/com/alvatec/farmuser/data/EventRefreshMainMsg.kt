/*
 * Marker event with no fields; separate instances compare as unequal.
 */
package com.alvatec.farmuser.data

class EventRefreshMainMsg
