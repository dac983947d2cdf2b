/*
 * Shows a list row inflated from a layout into this RelativeLayout: an icon, a title, an optional
 * HTML subtitle and a red badge. Every constructor inflates the same layout and caches the child
 * views, so the fluent setters can be called right after construction. The badge is either a small
 * empty dot or a larger numbered badge whose text is capped by signCountDigits through
 * formatBadgeCount.
 */
package com.alvatec.farmuser.widget;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.alvatec.farmuser.data.UtilsKt;
import com.alvatec.farmuser.donglee.R;
import com.qmuiteam.qmui.util.QMUILangHelper;

public class NBIItemView extends RelativeLayout {

    private ImageView icon;
    private TextView title;
    private TextView subtitle;
    private TextView redDot;
    /**
     * Maximum number of digits shown in the badge before it switches to the capped form; 2 gives
     * "99+".
     */
    private int signCountDigits = 2;

    // Counts with more digits than signCountDigits are shown as "99+" style text
    private String formatBadgeCount(int count) {
        // With signCountDigits 2, 150 has 3 digits, so the loop appends "99" and returns "99+"; 42
        // has 2 digits and returns "42" unchanged.
        if (QMUILangHelper.getNumberDigits(count) > this.signCountDigits) {
            StringBuilder builder = new StringBuilder();
            for (int i = 1; i <= this.signCountDigits; i++) builder.append("9");
            return builder.append("+").toString();
        } else {
            return String.valueOf(count);
        }
    }

    private void initViews() {
        View root = LayoutInflater.from(this.getContext()).inflate(R.layout.widget_item_view, this);
        this.icon = root.findViewById(R.id.icon);
        this.title = root.findViewById(R.id.title);
        this.subtitle = root.findViewById(R.id.subtitle);
        this.redDot = root.findViewById(R.id.redDot);
    }

    public NBIItemView(Context context) {
        super(context);
        initViews();
    }

    public void hideRedDot() {
        redDot.setVisibility(GONE);
    }

    public NBIItemView setIcon(@DrawableRes int resId) {
        this.icon.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
        return this;
    }

    public NBIItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public NBIItemView setSubtitle(@StringRes int subtitleResId) {
        // Showing the row here undoes an earlier setSubtitle(null).
        this.subtitle.setText(subtitleResId);
        this.subtitle.setVisibility(VISIBLE);
        return this;
    }

    public NBIItemView setSubtitle(String subtitle) {
        // A null string hides the subtitle row; any other value is parsed as HTML, so tags in it
        // are rendered rather than shown as text.
        this.subtitle.setText(subtitle == null ? null : Html.fromHtml(subtitle));
        this.subtitle.setVisibility(subtitle != null ? VISIBLE : GONE);
        return this;
    }

    public NBIItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public NBIItemView setTitle(@StringRes int titleResId) {
        this.title.setText(titleResId);
        return this;
    }

    /**
     * A count of 0 shows an empty 8dp dot; any other count shows a 16dp badge with text from
     * formatBadgeCount. The cast requires the badge's parent in the layout to be a RelativeLayout.
     */
    public void setRedDot(int count) {
        redDot.setVisibility(VISIBLE);
        RelativeLayout.LayoutParams params = (LayoutParams) redDot.getLayoutParams();
        if (count != 0) {
            params.height = UtilsKt.dp2px(16);
            redDot.setLayoutParams(params);
            redDot.setMinHeight(UtilsKt.dp2px(16));
            redDot.setMinWidth(UtilsKt.dp2px(16));
            redDot.setText(formatBadgeCount(count));
        } else {
            params.height = UtilsKt.dp2px(8);
            redDot.setLayoutParams(params);
            redDot.setMinHeight(UtilsKt.dp2px(8));
            redDot.setMinWidth(UtilsKt.dp2px(8));
            redDot.setText(null);
        }
    }

    /**
     * Takes effect on the next setRedDot call; badge text already shown is not reformatted.
     */
    public void setSignCountDigits(int signCountDigits) {
        this.signCountDigits = signCountDigits;
    }

}
