/*
 * Payload-free marker that declares nothing beyond its own type name.
 */
package com.alvatec.farmuser.data

class EventUpdatePushFarming
