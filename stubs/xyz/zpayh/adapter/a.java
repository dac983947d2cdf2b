// Small stand-in for EvilBT's BaseAdapter (xyz.zpayh.adapter): a RecyclerView adapter over a list, with an optional header,
// footers, an empty view and a load-more row. Rows are [header] [data, or the empty view when there is none] [footers]
// [load more]; each row's view type is its layout. The one-letter members are the shrunk names the code calls and
// overrides; the hooks a subclass overrides receive the data index (position in mData), the others take adapter positions.
package xyz.zpayh.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class a<T> extends RecyclerView.Adapter<c> {
    protected final List<T> mData = new ArrayList<>();
    /** The same list as mData, under the shrunk name the code uses. */
    protected final List<T> a_4 = mData;
    private final List<Integer> mFooterLayouts = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private boolean mHeaderEnabled;
    private int mHeaderLayout;
    private boolean mLoadMoreEnabled = true;
    private int mLoadMoreLayout;
    private int mEmptyLayout;
    private boolean mLoadCompleted;
    private boolean mLoading;
    private OnLoadMoreListener mOnLoadMoreListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    // ---- data ----

    /** setData: replaces the list. */
    public void l0(List<? extends T> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        mLoadCompleted = false;
        mLoading = false;
        notifyDataSetChanged();
    }

    public void setData(List<? extends T> data) {
        l0(data);
    }

    /** addData: appends to the list. */
    public void u(List<? extends T> data) {
        mLoading = false;
        if (data == null || data.isEmpty()) return;
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /** addData of one item: appends it. */
    public void t(T item) {
        mLoading = false;
        mData.add(item);
        notifyDataSetChanged();
    }

    /** getData */
    public List<T> Z() {
        return mData;
    }

    /** The datum at an adapter position, or null for a header, footer or position past the data. */
    public T Y(int adapterPosition) {
        int index = adapterPosition - headerCount();
        return index >= 0 && index < mData.size() ? mData.get(index) : null;
    }

    public T getData(int adapterPosition) {
        return Y(adapterPosition);
    }

    public T getItem(int adapterPosition) {
        return Y(adapterPosition);
    }

    /** notifyItemChanged */
    public void R(int adapterPosition) {
        notifyItemChanged(adapterPosition);
    }

    /** notifyItemRemoved */
    public void X(int adapterPosition) {
        notifyItemRemoved(adapterPosition);
    }

    /** Redraws every row. */
    public void Q() {
        notifyDataSetChanged();
    }

    // ---- header, footers, empty view, load more ----

    /** setHeaderEnabled */
    public void k0(boolean enabled) {
        setHeaderEnabled(enabled);
    }

    public void setHeaderEnabled(boolean enabled) {
        mHeaderEnabled = enabled;
        notifyDataSetChanged();
    }

    /** setHeaderLayoutRes */
    public void y(int layoutRes) {
        setHeaderLayoutRes(layoutRes);
    }

    public void setHeaderLayoutRes(int layoutRes) {
        mHeaderLayout = layoutRes;
        notifyDataSetChanged();
    }

    /** addFooterView */
    public void v(int layoutRes) {
        mFooterLayouts.add(layoutRes);
        notifyDataSetChanged();
    }

    /** removeAllFooterView */
    public void j0() {
        mFooterLayouts.clear();
        notifyDataSetChanged();
    }

    /** setEmptyView */
    public void m0(int layoutRes) {
        mEmptyLayout = layoutRes;
        notifyDataSetChanged();
    }

    public void setEmptyLayout(int layoutRes) {
        m0(layoutRes);
    }

    /** openAutoLoadMore: whether the load-more row follows the data; turning it on asks for pages again. */
    public void i0(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (enabled) {
            mLoadCompleted = false;
            mLoading = false;
        }
        notifyDataSetChanged();
    }

    /** setLoadMoreLayout */
    public void n0(int layoutRes) {
        mLoadMoreLayout = layoutRes;
        notifyDataSetChanged();
    }

    /** Asked for the next page, once per showing of the load-more row, while more may come. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** loadCompleted: no more pages, so the load-more row shows its end state. */
    public void e0() {
        mLoadCompleted = true;
        mLoading = false;
        notifyDataSetChanged();
    }

    /** Resets paging before a reload: more pages may come again. */
    public void s0() {
        mLoadCompleted = false;
        mLoading = false;
    }

    private int headerCount() {
        return mHeaderEnabled && mHeaderLayout != 0 ? 1 : 0;
    }

    private int bodyCount() {
        return mData.isEmpty() ? (mEmptyLayout != 0 ? 1 : 0) : mData.size();
    }

    private boolean showsLoadMore() {
        return mLoadMoreEnabled && mLoadMoreLayout != 0 && !mData.isEmpty();
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        return headerCount() + bodyCount() + mFooterLayouts.size() + (showsLoadMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int index = position - headerCount();
        if (index < 0) return mHeaderLayout;
        if (index < bodyCount()) return mData.isEmpty() ? mEmptyLayout : c0(index);
        index -= bodyCount();
        return index < mFooterLayouts.size() ? mFooterLayouts.get(index) : mLoadMoreLayout;
    }

    @Override
    public c onCreateViewHolder(ViewGroup parent, int layoutRes) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        c holder = new c(view);
        holder.mClickListener = (v, position) -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(v, position);
        };
        view.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) mOnItemClickListener.onItemClick(v, position);
        });
        B(holder, layoutRes);
        return holder;
    }

    @Override
    public void onBindViewHolder(c holder, int position) {
        int index = position - headerCount();
        if (index < 0) {
            L(holder, mHeaderLayout, 0);
        } else if (index < bodyCount()) {
            if (mData.isEmpty()) onBindEmptyView(holder);
            else H(holder, mData.get(index), index);
        } else if ((index -= bodyCount()) < mFooterLayouts.size()) {
            K(holder, mFooterLayouts.get(index), index);
        } else if (mLoadCompleted) {
            M(holder);
        } else {
            P(holder);
            if (mOnLoadMoreListener != null && !mLoading) {
                mLoading = true;
                holder.itemView.post(mOnLoadMoreListener::onLoadMore);
            }
        }
    }

    // ---- hooks ----

    /** bind: once per new holder, with its layout; where the code makes children clickable. */
    public abstract void B(c holder, int layoutRes);

    /** getLayoutRes: the layout of the datum at this index. */
    public int c0(int index) {
        return getItemLayoutRes(index);
    }

    public int getItemLayoutRes(int index) {
        return 0;
    }

    /** convert: binds the datum at this index. */
    public void H(c holder, T data, int index) {
        onBindItem(holder, data, index);
    }

    public void onBindItem(c holder, T data, int index) {
    }

    /** convertHead */
    public void L(c holder, int layoutRes, int index) {
    }

    /** convertFoot */
    public void K(c holder, int layoutRes, int index) {
    }

    /** Binds the empty view through I. */
    public void onBindEmptyView(c holder) {
        I(holder);
    }

    /** convertEmpty; by default it binds D's content, so an override that calls super adds to that. */
    public void I(c holder) {
        D(holder);
    }

    /** The empty view's own content. */
    public void D(c holder) {
    }

    /** The load-more row once every page is in. */
    public void M(c holder) {
    }

    /** The load-more row while more may come. */
    public void P(c holder) {
    }
}
