/*
 * Declares what a board edit-or-create screen binds: five views fixed at construction, a back and
 * a save Tap handler, and an isAdd flag. The setters are abstract, and the getters return the
 * stored fields. inflate and bind go through DataBindingUtil, which returns the concrete binding
 * registered for the layout. Callers therefore hold this abstract type.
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
 * Binding of fragment_edit_or_create_board: the tool bar (back, title, save) and the board form list.
 */
public abstract class FragmentEditOrCreateBoardBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout toolbar;
    @NonNull
    public final android.widget.ImageView ivBack;
    @NonNull
    public final android.widget.TextView tvToolbarTitle;
    @NonNull
    public final android.widget.TextView tvSave;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * Back handler that FragmentEditOrCreateBoardBindingImpl reads when the back icon is clicked.
     * If it is null, the click does nothing.
     */
    @Bindable
    protected com.alvatec.farmuser.data.Tap mBack;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mSave;
    /**
     * A boxed Boolean, so it may be null as well as true or false.
     */
    @Bindable
    protected java.lang.Boolean mIsAdd;

    /**
     * The subclass looks up the views and passes them in. Each public view field is final and set
     * once, before any binding runs.
     */
    protected FragmentEditOrCreateBoardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.LinearLayout toolbar, android.widget.ImageView ivBack, android.widget.TextView tvToolbarTitle, android.widget.TextView tvSave, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.ivBack = ivBack;
        this.tvToolbarTitle = tvToolbarTitle;
        this.tvSave = tvSave;
        this.recyclerView = recyclerView;
    }

    public abstract void setBack(@Nullable com.alvatec.farmuser.data.Tap back);

    public abstract void setSave(@Nullable com.alvatec.farmuser.data.Tap save);

    public abstract void setIsAdd(@Nullable java.lang.Boolean isAdd);

    @Nullable
    public com.alvatec.farmuser.data.Tap getBack() {
        return mBack;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getSave() {
        return mSave;
    }

    @Nullable
    public java.lang.Boolean getIsAdd() {
        return mIsAdd;
    }

    /**
     * When attachToRoot is true, the inflated layout is added to root. With a null root, nothing
     * is attached.
     */
    @NonNull
    public static FragmentEditOrCreateBoardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_edit_or_create_board, root, attachToRoot);
    }

    /**
     * For a view already inflated from this layout. DataBindingUtil returns the binding already
     * stored on the view if there is one, instead of creating a second.
     */
    public static FragmentEditOrCreateBoardBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
