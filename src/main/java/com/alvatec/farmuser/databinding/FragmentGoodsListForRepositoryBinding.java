/*
 * Declares the views and the repository view model variable of the warehouse goods list screen,
 * and leaves the value flow to its concrete subclass. Callers get an instance from inflate or bind
 * and then pass a view model to setViewModel. The subclass stores that view model in mViewModel,
 * and getViewModel returns it.
 */
package com.alvatec.farmuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvatec.farmuser.donglee.R;

/**
 * Binding of fragment_goods_list_for_repository, the warehouse goods list: top bar, the name search written back to the view model's key, the goods-type strip and the refreshable goods list.
 */
public abstract class FragmentGoodsListForRepositoryBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final android.widget.EditText etSearch;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvGoodsType;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Set by the subclass's setViewModel. The subclass reads it both when pushing the search key
     * into etSearch and when writing typed text back into the key.
     */
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.repository.RepositoryViewModel mViewModel;

    protected FragmentGoodsListForRepositoryBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qmuiteam.qmui.widget.QMUITopBar topBar, android.widget.EditText etSearch, androidx.recyclerview.widget.RecyclerView rvGoodsType, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refresh, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.etSearch = etSearch;
        this.rvGoodsType = rvGoodsType;
        this.refresh = refresh;
        this.recyclerView = recyclerView;
    }

    /**
     * The implementation stores the view model and must also mark the binding dirty, so the next
     * pass shows the new view model's key in the search field.
     */
    public abstract void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.repository.RepositoryViewModel viewModel);

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.repository.RepositoryViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentGoodsListForRepositoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_goods_list_for_repository, root, attachToRoot);
    }

    /**
     * Wraps a view already inflated from this layout, instead of inflating a new one.
     */
    public static FragmentGoodsListForRepositoryBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
