/*
 * Declares the views and tap handlers of the live camera page. The concrete binding fills the
 * eight view fields from the inflated layout and wires each control's click to one of the ten
 * taps. The setters only store the taps and the view model, with no rebind, because the clicks
 * read the tap fields when they happen. inflate and bind go through DataBindingUtil, which picks
 * the concrete binding for the layout.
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

import com.alvatec.farmuser.data.Tap;
import com.alvatec.farmuser.donglee.R;

/**
 * Binding of activity_video, the live camera page: title bar with back, the player, the control
 * log, and the direction, zoom, flip, rotate and gallery controls that call their taps.
 */
public abstract class ActivityVideoBinding extends ViewDataBinding {
    /**
     * Each view field is non-null once constructed and is taken from the layout by its id.
     */
    @NonNull
    public final android.widget.LinearLayout titleBar;
    @NonNull
    public final cn.melsalin.video.ui.widget.VideoPlayerView playerView;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView controlLogList;
    @NonNull
    public final androidx.constraintlayout.widget.Group group;
    @NonNull
    public final android.widget.TextView ivBottom;
    @NonNull
    public final android.widget.TextView ivLarge;
    @NonNull
    public final android.widget.TextView tvFullScreen;
    @NonNull
    public final android.widget.TextView tvPhotoLib;

    /**
     * Any of these may be null; a click on a control whose tap is null does nothing.
     */
    @Bindable
    protected Tap mOnBackTap, mOnUpTap, mOnDownTap, mOnLeftTap, mOnRightTap, mOnZoomInTap, mOnZoomOutTap, mOnFlipTap, mOnRotateTap, mOnGalleryTap;
    @Bindable
    protected com.alvatec.farmuser.data.viewmodel.video.VideoViewModel mViewModel;

    /**
     * Only the eight views kept as fields are passed in here; the other controls in the layout get
     * their listeners without a field.
     */
    protected ActivityVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout titleBar, cn.melsalin.video.ui.widget.VideoPlayerView playerView, androidx.recyclerview.widget.RecyclerView controlLogList, androidx.constraintlayout.widget.Group group, android.widget.TextView ivBottom, android.widget.TextView ivLarge, android.widget.TextView tvFullScreen, android.widget.TextView tvPhotoLib) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleBar = titleBar;
        this.playerView = playerView;
        this.controlLogList = controlLogList;
        this.group = group;
        this.ivBottom = ivBottom;
        this.ivLarge = ivLarge;
        this.tvFullScreen = tvFullScreen;
        this.tvPhotoLib = tvPhotoLib;
    }

    /**
     * Stores the tap only; the next click picks up the new value, so a tap may be set before or
     * after inflation.
     */
    public void setOnBackTap(@Nullable Tap tap) { mOnBackTap = tap; }
    public void setOnUpTap(@Nullable Tap tap) { mOnUpTap = tap; }
    public void setOnDownTap(@Nullable Tap tap) { mOnDownTap = tap; }
    public void setOnLeftTap(@Nullable Tap tap) { mOnLeftTap = tap; }
    public void setOnRightTap(@Nullable Tap tap) { mOnRightTap = tap; }
    public void setOnZoomInTap(@Nullable Tap tap) { mOnZoomInTap = tap; }
    public void setOnZoomOutTap(@Nullable Tap tap) { mOnZoomOutTap = tap; }
    public void setOnFlipTap(@Nullable Tap tap) { mOnFlipTap = tap; }
    public void setOnRotateTap(@Nullable Tap tap) { mOnRotateTap = tap; }
    public void setOnGalleryTap(@Nullable Tap tap) { mOnGalleryTap = tap; }

    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.video.VideoViewModel viewModel) {
        mViewModel = viewModel;
    }

    @Nullable
    public com.alvatec.farmuser.data.viewmodel.video.VideoViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * With attachToRoot true the layout is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_video, root, attachToRoot);
    }

    /**
     * view must be the root of an activity_video layout.
     */
    public static ActivityVideoBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
