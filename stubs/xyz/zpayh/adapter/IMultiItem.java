// Small stand-in for EvilBT's BaseAdapter (xyz.zpayh.adapter): a list item that names its layout and binds its holder.
package xyz.zpayh.adapter;

public interface IMultiItem {
    int getLayoutRes();

    void convert(BaseViewHolder holder);

    /** Grid columns the item takes. */
    int getSpanSize();
}
