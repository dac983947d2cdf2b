/*
 * Interface that adds no members to BaseView; HarvestRecordView builds on it.
 */
package com.alvatec.farmuser.harvest;

import com.alvatec.farmuser.application.base.BaseView;

public interface HarvestView extends BaseView {
}
