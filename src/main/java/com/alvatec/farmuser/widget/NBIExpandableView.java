package com.alvatec.farmuser.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alvatec.farmuser.donglee.R;

/**
 *
 * Expandable list view. It consists of a clickable title row, an icon that shows the expand state
 * and a list container whose height is animated when toggled.
 *
 */
public class NBIExpandableView extends LinearLayout implements View.OnClickListener {

    /**
     * The interface that used to listen expand state change event.
     */
    public interface OnExpandStateChangeListener {
        /**
         * The method that called when expand state changed.
         *
         * @param textView
         *            The list container of this view
         * @param isExpanded
         *            The current expand state.
         */
        void onExpandStateChanged(View textView, boolean isExpanded);
    }

    protected ImageView iconView;
    protected RelativeLayout titleView;
    protected LinearLayout listContainer;

    private SparseBooleanArray expandStates;
    private Drawable expandedIcon;
    private Drawable collapsedIcon;

    private int titleHeight;
    /**
     * Height of listContainer captured during the first measure. It comes from the last layout, so
     * before any layout it is 0.
     */
    private int listHeight;
    /**
     * Height of this view while expanded. It is measured at first measure and again on each expand.
     */
    private int expandedHeight;
    private int animationDuration;
    private float collapsedAlpha;
    private int position;

    /**
     * True only until the first measure. After that onMeasure takes the plain path and the saved
     * heights are never recaptured.
     */
    private boolean needsMeasure = true;
    private boolean animating;
    private boolean expanded = true;

    private OnExpandStateChangeListener stateChangeListener;


    private static boolean isHoneycombOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * This constructor skips readAttributes, so the duration and collapsedAlpha stay 0 and both
     * icons stay null.
     */
    public NBIExpandableView(Context context) {
        super(context);
    }

    public NBIExpandableView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);

    }

    public NBIExpandableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * Alpha Property wrapper functionality with ANimationProxy implementation
     * for Pre-3.0 support.
     *
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void setViewAlpha(View v, float alpha) {
        if (isHoneycombOrLater()) {
            v.setAlpha(alpha);
        } else {
            AlphaAnimation animation = new AlphaAnimation(alpha, alpha);
            animation.setDuration(0);
            animation.setFillAfter(true);
            v.startAnimation(animation);
        }
    }

    /**
     * 初始化控件
     */
    private void bindViews(){
        // All three ids must exist among the inflated children. If the icon is missing,
        // findViewById returns null and the next line throws.
        listContainer   = findViewById(R.id.nbi_widget_id_expand_list);
        titleView       = findViewById(R.id.nbi_widget_id_expand_title);
        iconView        = findViewById(R.id.nbi_widget_id_expand_icon);
        iconView.setImageDrawable(expanded ? expandedIcon : collapsedIcon);
        titleView.setOnClickListener(this);
    }

    /**
     * Reads the styled attributes of this view.
     */
    private void readAttributes(AttributeSet attrs) {
        // When an attribute is absent, the duration defaults to 300 ms and the collapsed alpha to
        // 0.7.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.alvatec.farmuser.R.styleable.NBIExpandableView);
        typedArray.getInt(4, 8);
        animationDuration = typedArray.getInt(1, 300);
        collapsedAlpha = typedArray.getFloat(0, 0.7f);
        expandedIcon    = typedArray.getDrawable(3);
        collapsedIcon  = typedArray.getDrawable(2);

        // Fallback icons are used when the layout sets none.
        if(expandedIcon == null){
            expandedIcon = ContextCompat.getDrawable(getContext(),R.mipmap.qmui_icon_chevron_down);
        }

        if(collapsedIcon == null){
            collapsedIcon = ContextCompat.getDrawable(getContext(),R.drawable.qmui_icon_chevron);
        }

        typedArray.recycle();

        // setOrientation is overridden to reject HORIZONTAL, so this call also pins the layout to
        // vertical.
        setOrientation(VERTICAL);
        setVisibility(VISIBLE);
    }


    /**
     * Gets the list container of this view.
     * @return list that holds items in this view
     */
    public LinearLayout getListContentView() {
        return listContainer;
    }

    /**
     * The text of this view.
     *
     * @return always an empty string.
     */
    @Nullable
    public CharSequence getText() {
        return "";
    }

    /**
     * Toggles the current state, from expanded to collapsed, or vice versa.
     */
    public void toggle() {
        // The state, icon and stored state flip before the animation starts, so the listener sees
        // the new value only at the end.
        expanded = !expanded;
        iconView.setImageDrawable(expanded ? expandedIcon : collapsedIcon);
        if (null != expandStates) {
            expandStates.put(position, expanded);
        }
        // While this is set, onInterceptTouchEvent takes every touch away from the children,
        // including title clicks.
        animating = true;
        Animation animation;
        if (expanded) {
            // The expand target uses the list height measured now, so items added later are
            // included. For example, with a height of 400, a current list of 300 and a
            // listHeight of 50, collapsing targets 150.
            listContainer.measure(View.MeasureSpec.makeMeasureSpec(listContainer.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            expandedHeight = getHeight() - listContainer.getHeight() + listContainer.getMeasuredHeight();
            animation = new ExpandAnimation(this, getHeight(), expandedHeight);
        } else {
            animation = new ExpandAnimation(this, getHeight(), getHeight() + listHeight - listContainer.getHeight());
        }
        // The final height is written into the layout params, so it persists after clearAnimation
        // in onAnimationEnd.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                if (null != stateChangeListener) {
                    stateChangeListener.onExpandStateChanged(listContainer, expanded);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // Do Nothing
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // The alpha drops to collapsedAlpha at the start and applyTransformation raises it
                // toward 1, in both directions.
                setViewAlpha(listContainer, collapsedAlpha);
            }
        });

        // Any running animation is cancelled first. The start height is read at toggle time, so a
        // new toggle begins from the current size.
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public void onClick(View v) {

        // Clicks do nothing while the icon is not visible.
        if (iconView.getVisibility() != View.VISIBLE) {
            return;
        }

        toggle();
    }

    @Override
    protected void onFinishInflate() {
        // The children exist only once inflation finishes, so binding cannot happen in the
        // constructor.
        super.onFinishInflate();

        //此方法源码为空，可在此绑定view
        bindViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        // Do not swipe any motion events during animation
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        if (!needsMeasure || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Measure once with the icon hidden
        needsMeasure = false;
        // The icon is hidden so that the first pass measures without it.
        iconView.setVisibility(View.GONE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Save list height
        listHeight = listContainer.getHeight();

        // Show the icon again and measure
        iconView.setVisibility(View.VISIBLE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Expand case
        if (expanded) {

            // Record the height of titleView
            listContainer.post(new Runnable() {
                @Override
                public void run() {
                    titleHeight = getHeight() - listContainer.getHeight();
                }
            });

            // Save ExpandedHeight
            expandedHeight = getMeasuredHeight();
        }
    }

    public void setOnExpandStateChangeListener(@Nullable OnExpandStateChangeListener listener) {
        stateChangeListener = listener;
    }

    @Override
    public void setOrientation(int orientation) {
        // Only HORIZONTAL is rejected.
        if (HORIZONTAL == orientation) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }


    /**
     * The Animation to expand or collapse the view.
     */
    class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View targetView;

        public ExpandAnimation(View targetView, int startHeight, int endHeight) {
            this.targetView = targetView;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animationDuration);
        }
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        /**
         * Tells the framework that this animation changes the view's bounds, not just how it is
         * drawn.
         */
        public boolean willChangeBounds() {
            return true;
        }


        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation, truncated by the cast. For example, 400 to 100 at t = 0.5
            // gives 250.
            int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            // Do not show alpha animation when collapsedAlpha == 1.0f
            if (Float.compare(collapsedAlpha, 1.0f) != 0) {
                setViewAlpha(listContainer, collapsedAlpha + (interpolatedTime * (1.0f - collapsedAlpha)));
            }
            // Writing into the layout params resizes the real layout, so the neighbouring views
            // move too.
            targetView.getLayoutParams().height = newHeight;
            targetView.requestLayout();
        }
    }
}
