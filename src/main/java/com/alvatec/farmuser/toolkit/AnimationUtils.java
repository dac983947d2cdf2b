/*
 * Shows or hides a view with a combined slide and fade, using a QMUIDirection to pick the edge it
 * moves from or toward. slideIn and slideOut each build a TranslateAnimation measured in multiples
 * of the view's own size, pair it with an AlphaAnimation inside an AnimationSet, and start that
 * set on the view. With withAnim false they just clear any animation and set the final visibility.
 * slideIn makes the view VISIBLE before it animates, while slideOut sets it GONE only when its
 * translate animation ends. Both return the translate part, or null when the view is null or
 * nothing animated.
 */
package com.alvatec.farmuser.toolkit;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.Nullable;

import com.qmuiteam.qmui.util.QMUIDirection;

public class AnimationUtils extends com.qmuiteam.qmui.util.QMUIViewHelper {

    /**
     * Returns null for a null view and on the no-animation path; otherwise the returned translate
     * animation has already been started as a child of the set.
     */
    @Nullable
    public static TranslateAnimation slideIn(final View view, int duration, Animation.AnimationListener listener, boolean withAnim, QMUIDirection direction) {
        if (view == null) {
            return null;
        }

        if(withAnim){
            // 动画效果
            TranslateAnimation translateAni = null;
            // Offsets are RELATIVE_TO_SELF, so 1 means one full width (X) or height (Y) of the
            // view. Each case starts one size away on the side it comes from and ends at 0, the
            // view's laid-out place.
            switch (direction){
                // A start of -1 on X places the view one width to the left, so it enters moving
                // rightward.
                case LEFT_TO_RIGHT: {
                    // 动画范围：X轴平移的距离
                    translateAni = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, -1,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0);
                    break;
                }
                case RIGHT_TO_LEFT:{
                    // 动画范围：X轴平移的距离
                    translateAni = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 1,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0);
                    break;
                }
                case TOP_TO_BOTTOM:{
                    // 动画范围：Y轴平移的距离
                    translateAni = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, -1,
                            TranslateAnimation.RELATIVE_TO_SELF, 0);
                    break;
                }
                // A start of +1 on Y places the view one height below, so it rises into place.
                case BOTTOM_TO_TOP:{
                    // 动画范围：Y轴平移的距离
                    translateAni = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 1,
                            TranslateAnimation.RELATIVE_TO_SELF, 0);
                    break;
                }
            }
            // These settings stay on the returned object. Inside the set, AnimationSet(true)
            // shares the set's interpolator with its children, and the set's duration is pushed
            // down to every child.
            translateAni.setInterpolator(new DecelerateInterpolator());
            translateAni.setDuration(duration); // 设置动画持续时间
            translateAni.setFillAfter(true); // 动画执行完后是否停留在执行完的状态

            if(listener != null){
                translateAni.setAnimationListener(listener);
            }

            // Fades from fully transparent to opaque over the same duration as the slide.
            AlphaAnimation alphaAni = new AlphaAnimation(0.0f, 1.0f);

            // The true flag shares the set's interpolator with both children, so the slide and the
            // fade decelerate together.
            AnimationSet set = new AnimationSet(true);
            set.addAnimation(translateAni);
            set.addAnimation(alphaAni);
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(duration);
            set.setFillAfter(true); // 动画执行完后是否停留在执行完的状态

            // Visibility must be set before starting, because a GONE or INVISIBLE view is not
            // drawn while its animation runs.
            view.setVisibility(View.VISIBLE);   // 控件显示出来
            view.startAnimation(set);   // 启动动画

            return translateAni;
        }else{
            // Clearing drops any running or filled-after animation, such as an earlier slideOut's
            // final offset and zero alpha, so the view shows at once in its laid-out place.
            view.clearAnimation();
            view.setVisibility(View.VISIBLE);
            return null;
        }
    }

    /**
     * Mirrors slideIn: each case moves from 0 to one view size toward the named edge while fading
     * out, and the view becomes GONE when the slide ends.
     */
    @Nullable
    public static TranslateAnimation slideOut(final View view, int duration, Animation.AnimationListener listener, boolean withAnim, QMUIDirection direction) {
        if (view == null) {
            return null;
        }

        if(withAnim){
            // 动画效果
            TranslateAnimation translateAni = null;
            switch (direction){
                // Ends one width to the right, so the view leaves through the right edge.
                case LEFT_TO_RIGHT: {
                    // 动画范围：X轴平移的距离
                    translateAni = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 1,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0);
                    break;
                }
                case RIGHT_TO_LEFT:{
                    // 动画范围：X轴平移的距离
                    translateAni = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, -1,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0);
                    break;
                }
                case TOP_TO_BOTTOM:{
                    // 动画范围：Y轴平移的距离
                    translateAni = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 1);
                    break;
                }
                // Ends one height above, so the view leaves through the top edge.
                case BOTTOM_TO_TOP:{
                    // 动画范围：Y轴平移的距离
                    translateAni = new TranslateAnimation(
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, 0,
                            TranslateAnimation.RELATIVE_TO_SELF, -1);
                    break;
                }
            }
            translateAni.setInterpolator(new DecelerateInterpolator());
            translateAni.setDuration(duration); // 设置动画持续时间
            // The listener is wrapped rather than set directly, so hiding the view does not depend
            // on whether the caller passed one. Each callback is forwarded only when a caller
            // listener was given.
            translateAni.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    if(listener != null){
                        listener.onAnimationStart(animation);
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The view is hidden before the caller is told of the end, so a caller that
                    // checks visibility in its own onAnimationEnd sees GONE.
                    view.setVisibility(View.GONE);
                    if(listener != null){
                        listener.onAnimationEnd(animation);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    if(listener != null){
                        listener.onAnimationRepeat(animation);
                    }
                }
            });

            AlphaAnimation alphaAni;
            alphaAni = new AlphaAnimation(1.0f, 0.0f);

            AnimationSet set = new AnimationSet(true);
            set.addAnimation(translateAni);
            set.addAnimation(alphaAni);
            set.setInterpolator(new DecelerateInterpolator());
            set.setDuration(duration);
            set.setFillAfter(true); // 动画执行完后是否停留在执行完的状态

            view.startAnimation(set);
            return translateAni;
        }else{
            // Skips the animation and hides the view at once, also dropping any animation still
            // attached to it.
            view.clearAnimation();
            view.setVisibility(View.GONE); // 隐藏控件
            return null;
        }
    }
}
