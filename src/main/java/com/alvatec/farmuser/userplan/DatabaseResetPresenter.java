/*
 * Runs reset on the DataBase singleton as soon as the presenter is constructed, using the
 * presenter's own context.
 */
package com.alvatec.farmuser.userplan;

import android.content.Context;

import com.alvatec.farmuser.application.base.BasePresenter;
import com.alvatec.farmuser.external.room_sqlite.DataBase;

public class DatabaseResetPresenter extends BasePresenter<Object> {
    public DatabaseResetPresenter(Context context) {
        super(context);
        DataBase.getInstance(this.context).reset();
    }
}
