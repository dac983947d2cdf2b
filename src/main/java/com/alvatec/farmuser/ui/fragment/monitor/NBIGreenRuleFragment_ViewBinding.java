package com.alvatec.farmuser.ui.fragment.monitor;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.c;

import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.widget.NBITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;

/**
 * Binds the top bar, tab strip and list. Field names, ids and classes must stay in step.
 */
public final class NBIGreenRuleFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIGreenRuleFragment_ViewBinding(NBIGreenRuleFragment target,
      View source) {
    target.mTopBar = c.c(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    target.mTabSegment = c.c(source, R.id.tabSegment, "field 'mTabSegment'", NBITabSegment.class);
    target.mRecyclerView = c.c(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }
}
