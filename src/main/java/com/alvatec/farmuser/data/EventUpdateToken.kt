/*
 * No fields or methods, so an instance means something only through its class.
 */
package com.alvatec.farmuser.data

class EventUpdateToken
