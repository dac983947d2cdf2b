/*
 * Finds the three child views by id and stores them in NBIMoreItemView's fields;
 * ButterKnife.bind(this) in that class reaches this constructor.
 */
package com.alvatec.farmuser.widget;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;

public class NBIMoreItemView_ViewBinding implements Unbinder {

    @UiThread
    public NBIMoreItemView_ViewBinding(NBIMoreItemView target, View source) {
        // findRequiredViewAsType throws if the id is missing or has the wrong type, naming the
        // field from this description.
        target.mIcon = Utils.findRequiredViewAsType(source, R.id.moreItemIcon, "field 'mIcon'", AppCompatImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.moreItemTitle, "field 'mTitle'", AppCompatTextView.class);
        target.mRedDot = Utils.findRequiredViewAsType(source, R.id.moreItemRedDot, "field 'mRedDot'", AppCompatTextView.class);
    }

    public void unbind() {
    }
}
