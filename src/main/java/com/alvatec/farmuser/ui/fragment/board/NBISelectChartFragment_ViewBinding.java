/*
 * Assigns NBISelectChartFragment's top bar, recycler view, choice-count text and confirm button
 * from its inflated layout, each looked up by id with a type check.
 */
package com.alvatec.farmuser.ui.fragment.board;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBISelectChartFragment_ViewBinding implements Unbinder {

    @UiThread
    public NBISelectChartFragment_ViewBinding(NBISelectChartFragment target, View source) {
        // Each lookup throws with the quoted field name when the id is absent or the view has
        // another type. A layout edit that drops or retypes one of these views therefore fails
        // here, at bind time.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvChooseNum = Utils.findRequiredViewAsType(source, R.id.chooseNum, "field 'mTvChooseNum'", AppCompatTextView.class);
        target.mBtnConfirm = Utils.findRequiredViewAsType(source, R.id.btnConfirm, "field 'mBtnConfirm'", QMUIAlphaButton.class);
    }

    @Override
    public void unbind() {}
}
