/*
 * Carries the country picked from a country list to the subscribed screens.
 */
package com.alvatec.farmuser.event;

import com.alvatec.farmuser.bean.NBICountryBean;

public class CountrySelectedEvent extends BaseEvent {
    public final NBICountryBean country;

    public CountrySelectedEvent(NBICountryBean country) {
        this.country = country;
    }
}
