/*
 * Declares the view references and three bindable variables of fragment_mission_detail: a send
 * handler, an image handler and a MissionDetailViewModel. The setters are left to a subclass and
 * the getters return the last stored value. The static methods create the binding either by
 * inflating the layout or by binding an existing view.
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
 * Binding of fragment_mission_detail, the older mission detail page: top bar, the pull-to-refresh list, and the comment bar (picture, comment text kept in the view model, send).
 */
public abstract class FragmentMissionDetailBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.ImageView ivImage;
    @NonNull
    public final android.widget.EditText editContent;
    @NonNull
    public final android.widget.TextView tvSend;

    /**
     * Tap handlers held for the subclass; each stays null until its setter stores one.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSendTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mImageTap;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel mViewModel;

    /**
     * Each argument is stored in the final field of the same name and cannot be replaced
     * afterwards. _localFieldCount goes to the base class as the number of observed fields.
     */
    protected FragmentMissionDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qmuiteam.qmui.widget.QMUITopBar topBar, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView recyclerView, android.widget.ImageView ivImage, android.widget.EditText editContent, android.widget.TextView tvSend) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.refreshLayout = refreshLayout;
        this.recyclerView = recyclerView;
        this.ivImage = ivImage;
        this.editContent = editContent;
        this.tvSend = tvSend;
    }

    public abstract void setSendTap(@Nullable com.alvatec.farmuser.data.Tap sendTap);

    public abstract void setImageTap(@Nullable com.alvatec.farmuser.data.Tap imageTap);

    /**
     * The subclass implements the setters. The getters below only return the stored fields and
     * never start a bind.
     */
    public abstract void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel viewModel);

    @Nullable
    public com.alvatec.farmuser.data.Tap getSendTap() {
        return mSendTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getImageTap() {
        return mImageTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot false, root only supplies layout parameters and the caller adds the
     * returned root view itself.
     */
    @NonNull
    public static FragmentMissionDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_mission_detail, root, attachToRoot);
    }

    /**
     * Returns the binding for a view already inflated from fragment_mission_detail; a view from
     * another layout does not give this type.
     */
    public static FragmentMissionDetailBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
