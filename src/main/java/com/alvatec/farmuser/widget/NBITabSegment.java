/*
 * Lays out a horizontal row of text tabs that act as a segmented control with one selected tab.
 * Tab width, height and text size come from XML attributes or defaults, then initDefaults adjusts
 * them by comparing the app's language string resource. addTab creates each tab with those values
 * and refreshes the rounded borders of the whole row. Selection lives in each tab's selected
 * state: clicks go through onClick, which selects one tab and notifies the listener, while
 * selectTab and getSelectedTab set and read that state without notifying.
 */
package com.alvatec.farmuser.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.toolkit.Logger;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;

public class NBITabSegment extends LinearLayout implements View.OnClickListener {

    /**
     * Pixel sizes; 0 means unset and is filled in by initDefaults.
     */
    private int tabWidth = 0;
    private int tabHeight = 0;
    /**
     * When set, this state list colors every tab and textColor is ignored.
     */
    private ColorStateList textColors = null;
    private int textSize = 0;
    private int textColor = 0;
    private ArrayList<AppCompatTextView> tabs = new ArrayList<>();
    private OnTabClickListener tabListener = null;

    // Tab width and text size depend on the UI language
    private void initDefaults(@NonNull Context context) {
        String language = context.getString(R.string.language);
        String china = context.getString(R.string.china);
        String america = context.getString(R.string.america);
        int defaultTabWidth;
        int defaultTxtSize;
        defaultTabWidth = TextUtils.equals(language, america) ? 100 : 80;
        defaultTxtSize = TextUtils.equals(language, china) ? 14 : 12;
        if (tabWidth == 0 || TextUtils.equals(language, america))
            tabWidth = QMUIDisplayHelper.dp2px(getContext(), defaultTabWidth);
        if (tabHeight == 0)
            tabHeight = QMUIDisplayHelper.dp2px(getContext(), 40);
        if (textSize == 0 || !TextUtils.equals(language, china))
            textSize = QMUIDisplayHelper.sp2px(getContext(), defaultTxtSize);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Called after every add so the previous last tab loses its right rounded corner. A lone tab
     * gets top and bottom borders only; otherwise the first is rounded on the left, the last on
     * the right, and the middle ones get top and bottom borders. It assumes at least one tab,
     * which addTab guarantees.
     */
    private void updateBackgrounds() {
        if (this.tabs.size() == 1) {
            this.tabs.get(0).setBackgroundDrawable(ContextCompat.getDrawable(
                    getContext(),
                    R.drawable.nbi_s_bg_with_border_top_bottom_white2green
            ));
        } else {
            this.tabs.get(0).setBackgroundDrawable(ContextCompat.getDrawable(
                    getContext(),
                    R.drawable.nbi_s_bg_with_border_all_left_double_corner_white2green
            ));
            for (int i = 1; i < this.tabs.size(); i++) {
                if (i == this.tabs.size() - 1)
                    this.tabs.get(i).setBackgroundDrawable(ContextCompat.getDrawable(
                            getContext(),
                            R.drawable.nbi_s_bg_with_border_all_right_double_corner_white2green
                    ));
                else
                    this.tabs.get(i).setBackgroundDrawable(ContextCompat.getDrawable(
                            getContext(),
                            R.drawable.nbi_s_bg_with_border_top_bottom_white2green
                    ));
            }
        }
    }

    public NBITabSegment(@NonNull Context context) {
        super(context);
        initDefaults(context);
    }

    public NBITabSegment addTab(String tabName, int id) {
        // The id set below lets callers tell tabs apart in the click callback.
        AppCompatTextView tabView = new AppCompatTextView(getContext());
        tabView.setText(tabName);
        tabView.setId(id);
        tabView.setOnClickListener(this);
        tabView.setGravity(Gravity.CENTER);
        // textSize is already in pixels, so COMPLEX_UNIT_PX prevents a second scaling.
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (textColors != null)
            tabView.setTextColor(textColors);
        else {
            // Resolved once and kept for later tabs when no XML color was given.
            if (textColor == 0) textColor = ContextCompat.getColor(
                    getContext(),
                    R.color.app_config_color_text_999
            );
            tabView.setTextColor(textColor);
        }

        this.tabs.add(tabView);
        addView(tabView);

        // Params are read after addView, when LinearLayout has attached its own LayoutParams,
        // which is why the cast succeeds.
        ViewGroup.LayoutParams p = tabView.getLayoutParams();
        LinearLayout.LayoutParams params = (LayoutParams) p;
        params.width = tabWidth;
        params.height = tabHeight;
        tabView.setLayoutParams(params);
        updateBackgrounds();
        return this;
    }

    /**
     * An index past the end is only logged. A negative index clears every tab's selection without
     * selecting one. The listener is not called either way.
     */
    public void selectTab(int index) {
        if (index >= this.tabs.size()) {
            Logger.logDebugFormat("不能超过tab总数，当前选择的position：%d；tab总数为：%d", index, this.tabs.size());
            return;
        }
        for (int i = 0; i < this.tabs.size(); i++) {
            this.tabs.get(i).setSelected(false);
            if (i == index) {
                this.tabs.get(i).setSelected(true);
            }
        }
    }

    /**
     * Returns the first selected tab's position, or -1 when none is selected, for example before
     * any click or selectTab.
     */
    public int getSelectedTab() {
        for (int i = 0; i < this.tabs.size(); i++) {
            if (this.tabs.get(i).isSelected())
                return i;
        }
        return -1;
    }

    public NBITabSegment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by position in the styleable array, each with a default when absent;
        // initDefaults may then override width and text size by language. recycle returns the
        // pooled TypedArray.
        TypedArray ta = context.obtainStyledAttributes(attrs, com.alvatec.farmuser.R.styleable.NBIMoreItemView);
        tabWidth = ta.getDimensionPixelSize(4, QMUIDisplayHelper.dp2px(getContext(), 80));
        tabHeight = ta.getDimensionPixelSize(0, QMUIDisplayHelper.dp2px(getContext(), 40));
        textSize = ta.getDimensionPixelSize(3, QMUIDisplayHelper.sp2px(getContext(), 14));
        textColors = ta.getColorStateList(2);
        textColor = ta.getColor(1, ContextCompat.getColor(
                getContext(),
                R.color.app_config_color_text_999
        ));
        ta.recycle();
        initDefaults(context);
    }

    @Override
    public void onClick(View v) {
        // Clicking the already selected tab does nothing, so the listener fires only when the
        // selection changes.
        if (v.isSelected()) return;
        v.setSelected(true);
        for (AppCompatTextView tab : this.tabs) {
            if (tab != v)
                tab.setSelected(false);
        }
        if (this.tabListener != null) {
            // indexOf finds the position because v is the same object stored in tabs.
            this.tabListener.onTabClick(v, this.tabs.indexOf(v));
        }
    }

    public interface OnTabClickListener {
        void onTabClick(View view, int index);
    }

    /**
     * Only one listener is kept; a later call replaces it.
     */
    public void setTabSegmentListener(OnTabClickListener listener) {
        this.tabListener = listener;
    }
}
