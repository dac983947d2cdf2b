// Small stand-in for EvilBT's BaseAdapter (xyz.zpayh.adapter): a holder that finds its views once and sets them. The one-letter
// members are the shrunk names the code calls.
package xyz.zpayh.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();
    OnItemClickListener mClickListener;

    /** Handed a TextView of the row (see j). */
    public interface TextViewAction {
        void a(TextView view);
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /** find: the view with this id in the row, looked up once. */
    public View c(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            if (view != null) mViews.put(id, view);
        }
        return view;
    }

    /** setChecked */
    public BaseViewHolder d(int id, boolean checked) {
        View view = c(id);
        if (view instanceof Checkable) ((Checkable) view).setChecked(checked);
        return this;
    }

    /** setClickable: a click on that child reaches the adapter's item click listener with the child view. */
    public BaseViewHolder e(int id, boolean clickable) {
        View view = c(id);
        if (view == null) return this;
        if (clickable) {
            view.setOnClickListener(v -> {
                int position = getAdapterPosition();
                if (mClickListener != null && position != RecyclerView.NO_POSITION) mClickListener.onItemClick(v, position);
            });
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        return this;
    }

    /** setImageResource */
    public BaseViewHolder f(int id, int resId) {
        View view = c(id);
        if (view instanceof ImageView) ((ImageView) view).setImageResource(resId);
        return this;
    }

    /** setText from a string resource */
    public BaseViewHolder h(int id, int strRes) {
        View view = c(id);
        if (view instanceof TextView) ((TextView) view).setText(strRes);
        return this;
    }

    /** setText */
    public BaseViewHolder i(int id, CharSequence text) {
        View view = c(id);
        if (view instanceof TextView) ((TextView) view).setText(text);
        return this;
    }

    /** Hands the TextView with this id to the action. */
    public BaseViewHolder j(int id, TextViewAction action) {
        View view = c(id);
        if (view instanceof TextView) action.a((TextView) view);
        return this;
    }

    /** setVisibility */
    public BaseViewHolder k(int id, int visibility) {
        View view = c(id);
        if (view != null) view.setVisibility(visibility);
        return this;
    }
}
