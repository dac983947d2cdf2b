// Small stand-in for EvilBT's BaseAdapter: BaseViewHolder under the shrunk name the code uses (c); the adapters make these.
package xyz.zpayh.adapter;

import android.view.View;

public class c extends BaseViewHolder {
    public c(View itemView) {
        super(itemView);
    }
}
