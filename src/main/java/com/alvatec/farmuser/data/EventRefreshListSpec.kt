/*
 * Stateless event type whose class is the only information it carries.
 */
package com.alvatec.farmuser.data

class EventRefreshListSpec
