/*
 * Declares the mission page's view references and four bindable variables: three Tap handlers for
 * finish, picture and record, and a MissionDetailViewModel. A subclass supplies the setters, which
 * store the value and schedule a rebind. The getters here return whatever was stored last. A
 * binding is created by inflating fragment_mission with DataBindingUtil or by binding a view that
 * is already inflated.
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
 * Binding of fragment_mission, the plan or record detail page: top bar, the pull-to-refresh detail list, and the comment bar (picture, voice, comment text kept in the view model, finish when offered).
 */
public abstract class FragmentMissionBinding extends ViewDataBinding {
    @NonNull
    public final com.qmuiteam.qmui.widget.QMUITopBar topBar;
    @NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.ImageView ivPicture;
    @NonNull
    public final android.widget.ImageView ivRecord;
    @NonNull
    public final android.widget.EditText edit;
    @NonNull
    public final android.widget.TextView tvFinish;

    /**
     * Handlers for clicks on tvFinish, ivPicture and ivRecord. A null handler makes that click do
     * nothing.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mFinishTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mPictureTap;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mRecordTap;
    /**
     * View model whose content LiveData is bound in both directions to edit, and whose showFinish
     * LiveData drives tvFinish.
     */
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel mVm;

    /**
     * The subclass passes 2 for _localFieldCount, one slot for each LiveData it observes from the
     * view model.
     */
    protected FragmentMissionBinding(Object _bindingComponent, View _root, int _localFieldCount, com.qmuiteam.qmui.widget.QMUITopBar topBar, androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout, androidx.recyclerview.widget.RecyclerView list, android.widget.ImageView ivPicture, android.widget.ImageView ivRecord, android.widget.EditText edit, android.widget.TextView tvFinish) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topBar = topBar;
        this.refreshLayout = refreshLayout;
        this.list = list;
        this.ivPicture = ivPicture;
        this.ivRecord = ivRecord;
        this.edit = edit;
        this.tvFinish = tvFinish;
    }

    public abstract void setFinishTap(@Nullable com.alvatec.farmuser.data.Tap finishTap);

    public abstract void setPictureTap(@Nullable com.alvatec.farmuser.data.Tap pictureTap);

    public abstract void setRecordTap(@Nullable com.alvatec.farmuser.data.Tap recordTap);

    /**
     * Setting a view model makes the next bind read both of its LiveData values again, even if the
     * same object is passed.
     */
    public abstract void setVm(@Nullable com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel vm);

    @Nullable
    public com.alvatec.farmuser.data.Tap getFinishTap() {
        return mFinishTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getPictureTap() {
        return mPictureTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getRecordTap() {
        return mRecordTap;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.mission.MissionDetailViewModel getVm() {
        return mVm;
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false, root only supplies
     * layout parameters.
     */
    @NonNull
    public static FragmentMissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_mission, root, attachToRoot);
    }

    public static FragmentMissionBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
