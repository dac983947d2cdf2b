/*
 * Interface that adds no members to BaseView; implementers need only BaseView's.
 */
package com.alvatec.farmuser.harvest;

import com.alvatec.farmuser.application.base.BaseView;

public interface DetailView extends BaseView {
}
