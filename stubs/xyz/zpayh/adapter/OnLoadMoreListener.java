// Small stand-in for EvilBT's BaseAdapter (xyz.zpayh.adapter): asked for the next page when the load-more row shows.
package xyz.zpayh.adapter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
