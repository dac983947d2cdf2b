// Small stand-in for EvilBT's BaseAdapter: the adapter over items that bind themselves (the code names it b).
package xyz.zpayh.adapter;

public abstract class b extends a<l> {
    @Override
    public int c0(int index) {
        return mData.get(index).getLayoutRes();
    }

    @Override
    public void H(c holder, l data, int index) {
        data.convert(holder);
    }
}
