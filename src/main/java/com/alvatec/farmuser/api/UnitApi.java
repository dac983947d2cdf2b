package com.alvatec.farmuser.api;

/**
 * FarmRepository creates a proxy of it but sends no request through it, so it declares no methods.
 */
public interface UnitApi {
}
