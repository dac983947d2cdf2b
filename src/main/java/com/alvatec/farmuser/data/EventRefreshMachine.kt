/*
 * Field-less refresh signal; every instance carries the same meaning.
 */
package com.alvatec.farmuser.data

class EventRefreshMachine
