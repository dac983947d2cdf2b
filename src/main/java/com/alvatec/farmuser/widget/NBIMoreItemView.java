/*
 * Shows a "more" list entry with an icon, title and red badge, inflated into this FrameLayout.
 * Each constructor calls initViews, which inflates the layout and then lets ButterKnife fill the
 * annotated fields through NBIMoreItemView_ViewBinding, so the setters work only after that
 * binding. The badge logic matches NBIItemView: a plain dot for 0, or a count capped at
 * signCountDigits digits.
 */
package com.alvatec.farmuser.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvatec.farmuser.data.UtilsKt;
import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.util.QMUILangHelper;

public class NBIMoreItemView extends FrameLayout {

    /**
     * Digit limit for the badge text; longer counts are shown as that many nines plus "+".
     */
    private int signCountDigits = 2;

    // Counts with more digits than signCountDigits are shown as "99+" style text
    private String formatBadgeCount(int count) {
        // For example, signCountDigits 3 with count 1200 gives "999+", while 5 gives "5".
        if (QMUILangHelper.getNumberDigits(count) > this.signCountDigits) {
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i <= this.signCountDigits; i++) builder.append("9");
            return builder.append("+").toString();
        } else {
            return String.valueOf(count);
        }
    }

    public NBIMoreItemView(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * These fields are package-private rather than private because the generated binding assigns
     * them directly.
     */
    @BindView(R.id.moreItemIcon)
    AppCompatImageView mIcon;

    @BindView(R.id.moreItemTitle)
    AppCompatTextView mTitle;

    @BindView(R.id.moreItemRedDot)
    AppCompatTextView mRedDot;

    public NBIMoreItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NBIMoreItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflation must come before bind(this), since binding looks the children up inside this
        // view.
        LayoutInflater.from(this.getContext()).inflate(R.layout.widget_more_item, this);
        ButterKnife.bind(this);
        // The QMUI list-item selector replaces any background set from XML attributes.
        setBackground(ContextCompat.getDrawable(getContext(), R.drawable.qmui_s_list_item_bg_with_border_none));
    }

    public void hideRedDot() {
        this.mRedDot.setVisibility(GONE);
    }

    public NBIMoreItemView setIcon(@DrawableRes int resId) {
        this.mIcon.setImageResource(resId);
        return this;
    }

    public NBIMoreItemView setTitle(@StringRes int titleResId) {
        this.mTitle.setText(titleResId);
        return this;
    }

    public void setRedDot(int count) {
        mRedDot.setVisibility(VISIBLE);
        // Although this view is a FrameLayout, the cast needs the badge's parent inside the
        // inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRedDot.getLayoutParams();
        // A count of 0 gives a smaller 8dp dot with its text cleared instead of a number.
        if (count != 0) {
            params.height = UtilsKt.dp2px(16);
            mRedDot.setLayoutParams(params);
            mRedDot.setMinHeight(UtilsKt.dp2px(16));
            mRedDot.setMinWidth(UtilsKt.dp2px(16));
            mRedDot.setText(formatBadgeCount(count));
        } else {
            params.height = UtilsKt.dp2px(8);
            mRedDot.setLayoutParams(params);
            mRedDot.setMinHeight(UtilsKt.dp2px(8));
            mRedDot.setMinWidth(UtilsKt.dp2px(8));
            mRedDot.setText(null);
        }
    }

    /**
     * Only affects later setRedDot calls.
     */
    public void setSignCountDigits(int signCountDigits) {
        this.signCountDigits = signCountDigits;
    }

}
