package com.alvatec.farmuser.ui.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Base of the plain list adapters: one list of beans, a layout per view type, rows bound by the subclass, and clicks on
 * the views a row registers handed to one listener with the row's position.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter<T>.ItemHolder> {

    protected final Context context;
    private ArrayList<T> datas = new ArrayList<>();
    private OnItemClickListener onClickViewListener;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId(int viewType);

    protected abstract void onBindItem(ItemHolder holder, int position);

    public ArrayList<T> getDatas() {
        return datas;
    }

    public void setDatas(ArrayList<T> datas) {
        this.datas = datas == null ? new ArrayList<>() : datas;
        notifyDataSetChanged();
    }

    /** Replaces the list through setDatas, so a subclass that carries its selection over keeps it. */
    public void diffUtilResetData(ArrayList<T> datas) {
        setDatas(datas);
    }

    /** Appends rows after the current ones (the next page of a list). */
    public void addItems(ArrayList<T> items) {
        int start = datas.size();
        datas.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public void setOnClickViewListener(OnItemClickListener listener) {
        this.onClickViewListener = listener;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        onBindItem(holder, position);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            return itemView.findViewById(id);
        }

        public void setText(int id, CharSequence text) {
            ((TextView) getView(id)).setText(text);
        }

        public void setVisibility(int id, int visibility) {
            getView(id).setVisibility(visibility);
        }

        /** A click on the view reaches the adapter's listener with this row's position. */
        public void addOnClickListener(int id) {
            getView(id).setOnClickListener(v -> {
                if (onClickViewListener != null) {
                    onClickViewListener.onClick(v, getAdapterPosition());
                }
            });
        }
    }
}
