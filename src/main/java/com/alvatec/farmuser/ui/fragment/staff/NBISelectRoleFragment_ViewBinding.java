/*
 * ButterKnife view binding for NBISelectRoleFragment: the constructor looks up the top bar,
 * swipe-refresh layout and recycler view in the inflated source view and stores them in the
 * fragment's fields. The view lookups must succeed before the fragment uses those fields.
 */
package com.alvatec.farmuser.ui.fragment.staff;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBISelectRoleFragment_ViewBinding implements Unbinder {
    @UiThread
    public NBISelectRoleFragment_ViewBinding(NBISelectRoleFragment target, View source) {
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type, and the quoted field name appears in that error message.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'",
            QMUITopBar.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'",
            SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'",
            RecyclerView.class);
    }

    @Override
    public void unbind() {
    }
}
