// Small stand-in for EvilBT's BaseAdapter: an item that spans the whole row of a grid (the code names it k).
package xyz.zpayh.adapter;

public interface k {
    boolean isFullSpan();
}
