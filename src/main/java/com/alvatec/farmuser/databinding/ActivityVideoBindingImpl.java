/*
 * Looks up the page's views by id into fourteen binding slots and keeps eight of them as fields.
 * Each clickable control gets a listener that calls its tap through the null-checking helper.
 * Nothing is bound from data, so the rebinding hooks do nothing and report no pending work.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.data.Tap;
import com.alvatec.farmuser.donglee.R;

/**
 * Binds activity_video for ActivityVideoBinding (created by the app's DataBinderMapperImpl); each
 * control calls the tap set for it at the time of the click.
 */
public class ActivityVideoBindingImpl extends ActivityVideoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root and the ids map to slots 1 to 14; slots 9 to 14 are the back, up,
        // left, right, zoom-out and flip controls, which have no field.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titleBar, 1);
        sViewsWithIds.put(R.id.playerView, 2);
        sViewsWithIds.put(R.id.controlLogList, 3);
        sViewsWithIds.put(R.id.group, 4);
        sViewsWithIds.put(R.id.ivBottom, 5);
        sViewsWithIds.put(R.id.ivLarge, 6);
        sViewsWithIds.put(R.id.tvFullScreen, 7);
        sViewsWithIds.put(R.id.tvPhotoLib, 8);
        sViewsWithIds.put(R.id.ivBack, 9);
        sViewsWithIds.put(R.id.ivTop, 10);
        sViewsWithIds.put(R.id.ivLeft, 11);
        sViewsWithIds.put(R.id.ivRight, 12);
        sViewsWithIds.put(R.id.ivSmall, 13);
        sViewsWithIds.put(R.id.tvFlip, 14);
    }

    /**
     * 15 slots: the root plus the fourteen ids above.
     */
    public ActivityVideoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields, since no LiveData or observable is watched; slots 1 to 8 become
        // the view fields in order.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (cn.melsalin.video.ui.widget.VideoPlayerView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.constraintlayout.widget.Group) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding, so that bind on the same view finds it.
        setRootTag(root);
        ((View) bindings[9]).setOnClickListener(v -> tap(mOnBackTap));
        ((View) bindings[10]).setOnClickListener(v -> tap(mOnUpTap));
        // The control named ivBottom calls the down tap; further on, ivLarge calls zoom in and
        // tvFullScreen calls the rotate tap.
        ivBottom.setOnClickListener(v -> tap(mOnDownTap));
        ((View) bindings[11]).setOnClickListener(v -> tap(mOnLeftTap));
        ((View) bindings[12]).setOnClickListener(v -> tap(mOnRightTap));
        ivLarge.setOnClickListener(v -> tap(mOnZoomInTap));
        ((View) bindings[13]).setOnClickListener(v -> tap(mOnZoomOutTap));
        ((View) bindings[14]).setOnClickListener(v -> tap(mOnFlipTap));
        tvFullScreen.setOnClickListener(v -> tap(mOnRotateTap));
        tvPhotoLib.setOnClickListener(v -> tap(mOnGalleryTap));
    }

    /**
     * Null taps are skipped, so clicks that come before the page sets its taps are ignored.
     */
    private static void tap(@Nullable Tap tap) {
        if (tap != null) {
            tap.onTap();
        }
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because taps are read at click time and no bound value can go stale.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
