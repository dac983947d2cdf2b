/*
 * Empty interface declaring no methods; FarmRepository creates a Retrofit proxy from it.
 */
package com.alvatec.farmuser.api;

public interface ApiMarker {
}
