/*
 * Field-free event class; its type alone is the signal it carries.
 */
package com.alvatec.farmuser.data

class EventReceivePlan
