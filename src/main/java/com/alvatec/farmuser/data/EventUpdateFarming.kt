/*
 * Empty type with no constructor parameters and nothing to compare except identity.
 */
package com.alvatec.farmuser.data

class EventUpdateFarming
