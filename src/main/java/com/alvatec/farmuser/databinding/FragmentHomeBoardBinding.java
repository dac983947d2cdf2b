/*
 * Declares the views of the home board layout and the seven bindable values it shows or acts on:
 * four Tap actions and three Boolean flags. The setters are abstract. FragmentHomeBoardBindingImpl
 * implements them by storing the value, setting a dirty bit and updating views on the next bind.
 * Callers obtain an instance through inflate or bind and then call the setters. Each getter
 * returns the value last set, or null before any set.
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
 * Binding of fragment_home_board: farm title, scan and boards buttons, the quick channels and the board tabs.
 */
public abstract class FragmentHomeBoardBinding extends ViewDataBinding {
    /**
     * Each view is passed in by the subclass constructor from slots 1 to 7 of its mapped array.
     * The root layout is not exposed here.
     */
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final android.widget.ImageView ivScan;
    @NonNull
    public final android.widget.ImageView ivBoard;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView quickList;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;
    @NonNull
    public final android.widget.ProgressBar loadingView;
    @NonNull
    public final android.widget.TextView emptyView;

    /**
     * Each Tap is read by the implementation only when its view is clicked. A null Tap makes that
     * click do nothing.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mScanTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mFarmTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mBoardTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mRefreshTap;
    /**
     * These are nullable boxes. For loading and showEmpty, the implementation unboxes null as
     * false and hides the matching view.
     */
    @Bindable
    protected java.lang.Boolean mLoading;
    @Bindable
    protected java.lang.Boolean mShowEmpty;
    @Bindable
    protected java.lang.Boolean mShowContent;

    /**
     * _localFieldCount is the number of observable slots the base class tracks; the implementation
     * passes 0.
     */
    protected FragmentHomeBoardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTitle, android.widget.ImageView ivScan, android.widget.ImageView ivBoard, androidx.recyclerview.widget.RecyclerView quickList, com.google.android.material.tabs.TabLayout tabLayout, android.widget.ProgressBar loadingView, android.widget.TextView emptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTitle = tvTitle;
        this.ivScan = ivScan;
        this.ivBoard = ivBoard;
        this.quickList = quickList;
        this.tabLayout = tabLayout;
        this.loadingView = loadingView;
        this.emptyView = emptyView;
    }

    /**
     * Each implemented setter stores the value, sets its own dirty bit and notifies the property
     * id that setVariable maps to it. It then schedules a rebind.
     */
    public abstract void setScanTap(@Nullable com.alvatec.farmuser.data.Tap scanTap);

    public abstract void setFarmTap(@Nullable com.alvatec.farmuser.data.Tap farmTap);

    public abstract void setBoardTap(@Nullable com.alvatec.farmuser.data.Tap boardTap);

    public abstract void setRefreshTap(@Nullable com.alvatec.farmuser.data.Tap refreshTap);

    public abstract void setLoading(@Nullable java.lang.Boolean loading);

    public abstract void setShowEmpty(@Nullable java.lang.Boolean showEmpty);

    public abstract void setShowContent(@Nullable java.lang.Boolean showContent);

    @Nullable
    public com.alvatec.farmuser.data.Tap getScanTap() {
        return mScanTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getFarmTap() {
        return mFarmTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getBoardTap() {
        return mBoardTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getRefreshTap() {
        return mRefreshTap;
    }

    @Nullable
    public java.lang.Boolean getLoading() {
        return mLoading;
    }

    @Nullable
    public java.lang.Boolean getShowEmpty() {
        return mShowEmpty;
    }

    @Nullable
    public java.lang.Boolean getShowContent() {
        return mShowContent;
    }

    /**
     * This class is abstract, so the object returned is a concrete subclass that DataBindingUtil
     * builds for fragment_home_board.
     */
    @NonNull
    public static FragmentHomeBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_board, root, attachToRoot);
    }

    /**
     * Returns the binding already attached to the view if one exists; otherwise it binds the view,
     * which must be the root of this layout.
     */
    public static FragmentHomeBoardBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
