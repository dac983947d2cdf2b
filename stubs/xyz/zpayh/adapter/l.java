// Small stand-in for EvilBT's BaseAdapter: IMultiItem under the shrunk name the code uses (l), binding the shrunk holder c.
package xyz.zpayh.adapter;

public interface l extends IMultiItem {
    void convert(c holder);

    /** The adapters make c holders, so the item binds through convert(c). */
    @Override
    default void convert(BaseViewHolder holder) {
        convert((c) holder);
    }
}
