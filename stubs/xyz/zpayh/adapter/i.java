// Small stand-in for EvilBT's BaseAdapter: the adapter over items with open/close sections (the code names it i). Its shrunk
// member names differ from a's: t is bind, B binds the empty view, X sets the empty layout, N gets an item, L opens and z
// closes a section.
package xyz.zpayh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class i extends RecyclerView.Adapter<c> {
    protected final List<l> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private int mEmptyLayout;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /** openAutoLoadMore: this adapter has no load-more row, so there is nothing to open. */
    public void W(boolean enabled) {
    }

    /** setEmptyView */
    public void X(int layoutRes) {
        mEmptyLayout = layoutRes;
        notifyDataSetChanged();
    }

    /** The item at an adapter position, or null. */
    public l N(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    /** Opens the section at this position. */
    public void L(int position) {
        l item = N(position);
        if (item instanceof d_2) {
            ((d_2<?>) item).setExpandable(true);
            notifyItemChanged(position);
        }
    }

    /** Closes the section at this position. */
    public void z(int position) {
        l item = N(position);
        if (item instanceof d_2) {
            ((d_2<?>) item).setExpandable(false);
            notifyItemChanged(position);
        }
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? (mEmptyLayout != 0 ? 1 : 0) : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mData.isEmpty() ? mEmptyLayout : mData.get(position).getLayoutRes();
    }

    @Override
    public c onCreateViewHolder(ViewGroup parent, int layoutRes) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        c holder = new c(view);
        holder.mClickListener = (v, position) -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, position);
        };
        t(holder, layoutRes);
        return holder;
    }

    @Override
    public void onBindViewHolder(c holder, int position) {
        if (mData.isEmpty()) B(holder);
        else mData.get(position).convert(holder);
    }

    /** bind: once per new holder, with its layout. */
    public void t(c holder, int layoutRes) {
    }

    /** convertEmpty */
    public void B(c holder) {
    }
}
