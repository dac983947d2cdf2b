package com.alvatec.farmuser.data

/**
 * Token that opens the device socket.
 */
data class DeviceToken(var token: String?)
