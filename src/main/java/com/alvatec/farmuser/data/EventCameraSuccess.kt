/*
 * Field-less event class; each instance signals only through its type.
 */
package com.alvatec.farmuser.data

class EventCameraSuccess
