// Small stand-in for hongyang's FlowLayout (com.zhy.view.flowlayout): gives the tag views of a TagFlowLayout from a list.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> mTagDatas;
    private Runnable mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas == null ? new ArrayList<>() : datas;
    }

    public TagAdapter(T[] datas) {
        mTagDatas = new ArrayList<>(Arrays.asList(datas));
    }

    void setOnDataChangedListener(Runnable listener) {
        mOnDataChangedListener = listener;
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /** Rebuilds the tags of the layout showing this adapter. */
    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) mOnDataChangedListener.run();
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
