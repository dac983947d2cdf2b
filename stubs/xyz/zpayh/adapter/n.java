// Small stand-in for EvilBT's BaseAdapter: the checked-change listener the code names n (a(view, isChecked, position)).
package xyz.zpayh.adapter;

import android.view.View;

public interface n {
    void a(View view, boolean isChecked, int position);
}
