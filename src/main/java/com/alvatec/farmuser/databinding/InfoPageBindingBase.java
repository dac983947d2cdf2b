/*
 * Holds the introduction page's views, which a subclass constructor hands in, plus a bindable Tap
 * that only a subclass can set through setTap. inflate and bind go through DataBindingUtil, which
 * picks the concrete binding registered for the layout and returns it as this type.
 */
package com.alvatec.farmuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alvatec.farmuser.data.Tap;
import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Binding of fragment_introduction, the paid-version page: its views and the tap of the back text.
 * InfoPageBinding binds it.
 */
public abstract class InfoPageBindingBase extends ViewDataBinding {
    @NonNull
    public final TextView backText;
    @NonNull
    public final TextView content1;
    @NonNull
    public final TextView content2;
    @NonNull
    public final TextView content3;
    @NonNull
    public final TextView content4;
    @NonNull
    public final TextView content5;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView subtitle;
    @NonNull
    public final TextView title;
    @NonNull
    public final TextView title1;
    @NonNull
    public final TextView title2;
    @NonNull
    public final TextView title3;
    @NonNull
    public final TextView title4;
    @NonNull
    public final TextView title5;
    @NonNull
    public final ImageView titleImage;
    @NonNull
    public final QMUITopBar topBar;
    @NonNull
    public final QMUIRoundButton view1;
    @NonNull
    public final QMUIRoundButton view2;
    @NonNull
    public final QMUIRoundButton view3;
    @NonNull
    public final QMUIRoundButton view4;
    @NonNull
    public final QMUIRoundButton view5;

    /**
     * This field is written only through the abstract setTap, so each subclass decides how a
     * change reaches the views. getTap simply returns the field.
     */
    @Bindable
    protected Tap tap;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable slots the subclass may
     * register. The view arguments are stored exactly as given, with no null check.
     */
    protected InfoPageBindingBase(Object _bindingComponent, View _root, int _localFieldCount, TextView backText,
                                  TextView content1, TextView content2, TextView content3, TextView content4,
                                  TextView content5, ScrollView scrollView, TextView subtitle, TextView title,
                                  TextView title1, TextView title2, TextView title3, TextView title4, TextView title5,
                                  ImageView titleImage, QMUITopBar topBar, QMUIRoundButton view1,
                                  QMUIRoundButton view2, QMUIRoundButton view3, QMUIRoundButton view4,
                                  QMUIRoundButton view5) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backText = backText;
        this.content1 = content1;
        this.content2 = content2;
        this.content3 = content3;
        this.content4 = content4;
        this.content5 = content5;
        this.scrollView = scrollView;
        this.subtitle = subtitle;
        this.title = title;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
        this.title4 = title4;
        this.title5 = title5;
        this.titleImage = titleImage;
        this.topBar = topBar;
        this.view1 = view1;
        this.view2 = view2;
        this.view3 = view3;
        this.view4 = view4;
        this.view5 = view5;
    }

    /**
     * getTap returns whatever the implementing subclass stores in tap, so an implementation that
     * skips storing it leaves getTap returning null.
     */
    public abstract void setTap(@Nullable Tap tap);

    @Nullable
    public Tap getTap() {
        return tap;
    }

    @NonNull
    public static InfoPageBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                              boolean attachToRoot) {
        // The generic return casts DataBindingUtil's result to this type. A layout mapped to a
        // binding that does not extend this class therefore fails here with ClassCastException.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_introduction, root, attachToRoot);
    }

    public static InfoPageBindingBase bind(@NonNull View view) {
        // The same implicit cast as inflate applies, so the view must be the root of a layout
        // whose binding extends this class.
        return DataBindingUtil.bind(view);
    }
}
