// Small stand-in for EvilBT's BaseAdapter: an item wrapping one datum with a fixed layout (the code names it e_2).
package xyz.zpayh.adapter;

public abstract class e_2<T> implements l {
    protected T mData;
    private final int mLayoutRes;
    private final int mSpanSize;

    public e_2(int layoutRes, T data) {
        this(layoutRes, data, 1);
    }

    public e_2(int layoutRes, T data, int spanSize) {
        mLayoutRes = layoutRes;
        mData = data;
        mSpanSize = spanSize;
    }

    public T getData() {
        return mData;
    }

    @Override
    public int getLayoutRes() {
        return mLayoutRes;
    }

    @Override
    public int getSpanSize() {
        return mSpanSize;
    }
}
