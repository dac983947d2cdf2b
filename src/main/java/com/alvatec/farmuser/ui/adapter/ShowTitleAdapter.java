/*
 * Simple list adapter that shows each IShowTitleModel's getShowContent text in a single TextView
 * row. setItems keeps the given list itself rather than a copy and redraws. getView reuses a
 * recycled row through the ViewHolder stored in its tag, so findViewById runs only when a new row
 * is inflated.
 */
package com.alvatec.farmuser.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvatec.farmuser.bean.model.IShowTitleModel;
import com.alvatec.farmuser.donglee.R;

import java.util.ArrayList;

public class ShowTitleAdapter extends BaseAdapter {

    private ArrayList<IShowTitleModel> items;
    private LayoutInflater inflater;

    public ShowTitleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public IShowTitleModel getItem(int i) {
        // With no list set this returns null, but getCount then reports 0, so getView is not asked
        // for rows.
        if (items == null) {
            return null;
        }
        return items.get(i);
    }

    public void setItems(ArrayList<IShowTitleModel> list) {
        items = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public long getItemId(int i) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout's root parameters are not applied
            // against the list.
            view = inflater.inflate(R.layout.simple_list_item, null);
            holder.titleView = (TextView) view.findViewById(butterknife.R.id.text);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.titleView.setText(getItem(i).getShowContent());
        return view;
    }

    public class ViewHolder {
        public TextView titleView;
    }
}
