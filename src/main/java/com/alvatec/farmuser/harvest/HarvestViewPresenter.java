/*
 * Presenter for DetailView that keeps no state and sends no requests; attachView hands the view to
 * the base class's setView.
 */
package com.alvatec.farmuser.harvest;

import android.content.Context;

import com.alvatec.farmuser.application.base.BasePresenter;

public class HarvestViewPresenter extends BasePresenter<DetailView> {

    public HarvestViewPresenter(Context context) {
        super(context);
    }

    @Override
    public void attachView(DetailView view) {
        super.setView(view);
    }
}
