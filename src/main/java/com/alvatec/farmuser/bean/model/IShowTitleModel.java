package com.alvatec.farmuser.bean.model;

/**
 * An item a plain title list can show.
 */
public interface IShowTitleModel {
    String getShowContent();
}
