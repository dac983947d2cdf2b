/*
 * Interface that adds no members to BaseView; implementers need only BaseView's.
 */
package com.alvatec.farmuser.personalsetting;

import com.alvatec.farmuser.application.base.BaseView;

public interface BindCallback extends BaseView {
}
