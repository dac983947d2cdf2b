package com.alvatec.farmuser.bean;

import java.io.Serializable;

/**
 * Marker of the app's beans; they travel in bundles as Serializable.
 */
public interface NBIBaseBean extends Serializable {
}
