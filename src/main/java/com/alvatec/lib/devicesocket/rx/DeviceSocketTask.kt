/*
 * Makes the task package's DeviceSocketTask usable under the rx package name.
 */
package com.alvatec.lib.devicesocket.rx

typealias DeviceSocketTask = com.alvatec.lib.devicesocket.task.DeviceSocketTask
