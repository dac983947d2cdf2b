// Small stand-in for EvilBT's BaseAdapter: OnItemClickListener under the shrunk name the code uses (o, method a).
package xyz.zpayh.adapter;

import android.view.View;

public interface o extends OnItemClickListener {
    void a(View view, int adapterPosition);

    @Override
    default void onItemClick(View view, int adapterPosition) {
        a(view, adapterPosition);
    }
}
