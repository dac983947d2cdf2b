// Small stand-in for EvilBT's BaseAdapter (xyz.zpayh.adapter): told a click on an item, or on a child the holder made clickable.
package xyz.zpayh.adapter;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int adapterPosition);
}
