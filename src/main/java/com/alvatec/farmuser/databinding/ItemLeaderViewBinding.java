/*
 * Binds one leader row: avatar, name, a leader tag, a rating bar or a no-score text, and a
 * chevron. Each of the eight setters stores a value, sets its own bit in mDirtyFlags and asks for
 * a rebind. executeBindings then takes and clears the bits and updates only the views whose mask
 * matches, passing values to ViewbindingKt helpers for images, visibility and score. The row has
 * no observable fields, so it changes only when a setter is called or invalidateAll runs.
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
 * Binding of item_leader_view, the leader of a plan: avatar, name, the leader tag, the score stars or the no-score text, and the chevron when the row opens something.
 */
public class ItemLeaderViewBinding extends ViewDataBinding {

    /**
     * Both are null, so mapBindings finds the seven views only through the numbered slots used in
     * the constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    public final android.widget.ImageView avatar;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvLeaderTag;
    @NonNull
    public final androidx.appcompat.widget.AppCompatRatingBar ratingBar;
    @NonNull
    public final android.widget.TextView tvNoScore;
    @NonNull
    public final android.widget.ImageView ivChevron;
    /**
     * Holds the text for tvName. Like the other seven fields below, it is read only when
     * executeBindings runs, not when it is set.
     */
    @Bindable
    protected java.lang.String mName;
    @Bindable
    protected java.lang.String mAvatar;
    /**
     * A null score is bound as 0f, so the rating bar always gets a number.
     */
    @Bindable
    protected java.lang.Float mScore;
    /**
     * The Boolean toggles are passed as they are to ViewbindingKt.show; this class never unboxes
     * them, so it does not fail on null.
     */
    @Bindable
    protected java.lang.Boolean mShowScore;
    @Bindable
    protected java.lang.Boolean mShowAvatar;
    @Bindable
    protected java.lang.Boolean mShowSubTitle;
    @Bindable
    protected java.lang.Boolean mShowLeader;
    @Bindable
    protected java.lang.Boolean mShowChevron;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ItemLeaderViewBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: index 0 is the root LinearLayout, indexes 1 to 6 are the avatar, name,
        // leader tag, rating bar, no-score text and chevron.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemLeaderViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.avatar = (android.widget.ImageView) bindings[1];
        this.tvName = (android.widget.TextView) bindings[2];
        this.tvLeaderTag = (android.widget.TextView) bindings[3];
        this.ratingBar = (androidx.appcompat.widget.AppCompatRatingBar) bindings[4];
        this.tvNoScore = (android.widget.TextView) bindings[5];
        this.ivChevron = (android.widget.ImageView) bindings[6];
        // Clears the tags that were used to find each view once mapping is done.
        this.avatar.setTag(null);
        this.tvName.setTag(null);
        this.tvLeaderTag.setTag(null);
        this.ratingBar.setTag(null);
        this.tvNoScore.setTag(null);
        this.ivChevron.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1ff covers bits 0 to 8. Bit 0x100 is set only here, and it is part of every
                // mask in executeBindings, so a full pass updates every view.
                mDirtyFlags = 0x1ffL;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A cast fails with ClassCastException if the value type does not match, for example a
        // String passed for id 75; an unknown id returns false.
        if (57 == variableId) {
            setName((java.lang.String) variable);
        }
        else if (7 == variableId) {
            setAvatar((java.lang.String) variable);
        }
        else if (75 == variableId) {
            setScore((java.lang.Float) variable);
        }
        else if (94 == variableId) {
            setShowScore((java.lang.Boolean) variable);
        }
        else if (83 == variableId) {
            setShowAvatar((java.lang.Boolean) variable);
        }
        else if (96 == variableId) {
            setShowSubTitle((java.lang.Boolean) variable);
        }
        else if (87 == variableId) {
            setShowLeader((java.lang.Boolean) variable);
        }
        else if (84 == variableId) {
            setShowChevron((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Unlike the head binding, these setters do not call notifyPropertyChanged; they only set a
     * flag and ask for a rebind.
     */
    public void setName(@Nullable java.lang.String name) {
        this.mName = name;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.String getName() {
        return mName;
    }

    public void setAvatar(@Nullable java.lang.String avatar) {
        this.mAvatar = avatar;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.String getAvatar() {
        return mAvatar;
    }

    /**
     * For example, setScore(3.5f) sets 0x4, and of all the masks only 0x104 matches it, so just
     * the rating bar's score is bound again.
     */
    public void setScore(@Nullable java.lang.Float score) {
        this.mScore = score;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.Float getScore() {
        return mScore;
    }

    public void setShowScore(@Nullable java.lang.Boolean showScore) {
        this.mShowScore = showScore;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.Boolean getShowScore() {
        return mShowScore;
    }

    /**
     * Sets 0x10, which matches only 0x110, so only the avatar's visibility is updated, not its
     * image.
     */
    public void setShowAvatar(@Nullable java.lang.Boolean showAvatar) {
        this.mShowAvatar = showAvatar;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.Boolean getShowAvatar() {
        return mShowAvatar;
    }

    public void setShowSubTitle(@Nullable java.lang.Boolean showSubTitle) {
        this.mShowSubTitle = showSubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.Boolean getShowSubTitle() {
        return mShowSubTitle;
    }

    public void setShowLeader(@Nullable java.lang.Boolean showLeader) {
        this.mShowLeader = showLeader;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.Boolean getShowLeader() {
        return mShowLeader;
    }

    public void setShowChevron(@Nullable java.lang.Boolean showChevron) {
        this.mShowChevron = showChevron;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        super.requestRebind();
    }

    @Nullable
    public java.lang.Boolean getShowChevron() {
        return mShowChevron;
    }

    /**
     * There are no observable fields, so no field change can mark anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags under the lock, so a setter that runs during binding sets
            // new bits and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String name = mName;
        java.lang.String avatar = mAvatar;
        java.lang.Float score = mScore;
        java.lang.Boolean showScore = mShowScore;
        java.lang.Boolean showAvatar = mShowAvatar;
        java.lang.Boolean showSubTitle = mShowSubTitle;
        java.lang.Boolean showLeader = mShowLeader;
        java.lang.Boolean showChevron = mShowChevron;
        // Each mask is the variable's own bit plus 0x100; for example, 0x102 matches after
        // setAvatar (0x2) or after invalidateAll.
        if ((dirtyFlags & 0x102L) != 0) {
            com.alvatec.farmuser.data.ViewbindingKt.bind(this.avatar, avatar);
        }
        if ((dirtyFlags & 0x110L) != 0) {
            com.alvatec.farmuser.data.ViewbindingKt.show(this.avatar, showAvatar, null);
        }
        if ((dirtyFlags & 0x101L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, name);
        }
        if ((dirtyFlags & 0x140L) != 0) {
            com.alvatec.farmuser.data.ViewbindingKt.show(this.tvLeaderTag, showLeader, null);
        }
        if ((dirtyFlags & 0x104L) != 0) {
            // Unboxes with a 0f default, because a null Float would throw when unboxed.
            com.alvatec.farmuser.data.ViewbindingKt.score(this.ratingBar, score == null ? 0f : score);
        }
        if ((dirtyFlags & 0x108L) != 0) {
            // The value and the visibility of the rating bar have separate bits, so changing
            // showScore does not bind the score again.
            com.alvatec.farmuser.data.ViewbindingKt.show(this.ratingBar, showScore, null);
        }
        if ((dirtyFlags & 0x120L) != 0) {
            // showSubTitle controls the no-score text, not a subtitle view.
            com.alvatec.farmuser.data.ViewbindingKt.show(this.tvNoScore, showSubTitle, null);
        }
        if ((dirtyFlags & 0x180L) != 0) {
            com.alvatec.farmuser.data.ViewbindingKt.show(this.ivChevron, showChevron, null);
        }
    }

    @NonNull
    public static ItemLeaderViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_leader_view, root, attachToRoot);
    }

    public static ItemLeaderViewBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): name
        flag 1 (0x2L): avatar
        flag 2 (0x4L): score
        flag 3 (0x8L): showScore
        flag 4 (0x10L): showAvatar
        flag 5 (0x20L): showSubTitle
        flag 6 (0x40L): showLeader
        flag 7 (0x80L): showChevron
        flag 8 (0x100L): null
    flag mapping end*/
}
