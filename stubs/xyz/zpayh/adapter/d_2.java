// Small stand-in for EvilBT's BaseAdapter: an item a section header can open and close (the code names it d_2). Expandable
// is whether it stands open; the adapter i turns it with L (open) and z (close).
package xyz.zpayh.adapter;

public abstract class d_2<T> extends e_2<T> {
    private boolean mExpandable;

    public d_2(int layoutRes, T data, int spanSize) {
        super(layoutRes, data, spanSize);
    }

    public boolean isExpandable() {
        return mExpandable;
    }

    public void setExpandable(boolean expandable) {
        mExpandable = expandable;
    }
}
