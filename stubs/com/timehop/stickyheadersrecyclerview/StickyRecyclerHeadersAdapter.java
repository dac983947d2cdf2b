// Small stand-in for timehop's sticky-headers-recyclerview on AndroidX's RecyclerView (the served 0.4.3 is built on the
// old support RecyclerView): the adapter side, that groups rows under a header id and makes and binds the header views.
package com.timehop.stickyheadersrecyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {
    /** Rows with the same id share one header; a negative id means the row has none. */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}
