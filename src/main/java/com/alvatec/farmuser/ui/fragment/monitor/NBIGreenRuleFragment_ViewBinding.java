/*
 * Binds the top bar, tab segment and recycler view of an NBIGreenRuleFragment layout to its fields
 * by id. A missing id or a view of the wrong class throws when the constructor runs.
 */
package com.alvatec.farmuser.ui.fragment.monitor;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.widget.NBITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;

public final class NBIGreenRuleFragment_ViewBinding implements Unbinder {
  @UiThread
  public NBIGreenRuleFragment_ViewBinding(NBIGreenRuleFragment target,
      View source) {
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", QMUITopBar.class);
    // The tab widget must be the app's own NBITabSegment type; a layout that puts another class
    // under tabSegment fails the cast.
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", NBITabSegment.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {}
}
