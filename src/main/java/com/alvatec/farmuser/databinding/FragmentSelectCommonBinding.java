/*
 * Holds the looked-up views and the two bindable values of the picker sheet that shows a title, a
 * close control and a list. Change tracking is left to a subclass: the setters are abstract, and
 * the getters only return the stored fields. inflate and bind defer the layout lookup to
 * DataBindingUtil.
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
 * Binding of fragment_select_common, the unit or warehouse picker sheet: close, the title and the list.
 */
public abstract class FragmentSelectCommonBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivClose;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;

    @Bindable
    protected java.lang.String mTitle;
    @Bindable
    protected com.alvatec.farmuser.data.Tap mOnClose;

    /**
     * The views arrive already found, so the subclass maps them and passes them in, together with
     * its count of observed fields.
     */
    protected FragmentSelectCommonBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivClose, android.widget.TextView tvTitle, androidx.recyclerview.widget.RecyclerView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClose = ivClose;
        this.tvTitle = tvTitle;
        this.list = list;
    }

    public abstract void setTitle(@Nullable java.lang.String title);

    public abstract void setOnClose(@Nullable com.alvatec.farmuser.data.Tap onClose);

    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }

    @Nullable
    public com.alvatec.farmuser.data.Tap getOnClose() {
        return mOnClose;
    }

    @NonNull
    public static FragmentSelectCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_select_common, root, attachToRoot);
    }

    public static FragmentSelectCommonBinding bind(@NonNull View view) {
        return DataBindingUtil.bind(view);
    }
}
