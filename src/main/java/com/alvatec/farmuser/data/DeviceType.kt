package com.alvatec.farmuser.data

/**
 * Type of the device a serial number belongs to.
 */
data class DeviceType(var type: Int)
