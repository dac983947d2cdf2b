/*
 * Bare class without properties, so only its type conveys any meaning.
 */
package com.alvatec.farmuser.data

class EventUpdateHarvest
