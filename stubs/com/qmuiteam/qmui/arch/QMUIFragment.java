// Small stand-in for com.qmuiteam:arch, which no registry serves: the fragment base that builds its view in
// onCreateView() once and keeps it when the fragment is replaced and comes back, starts other fragments in its
// activity's container (QMUIFragmentActivity.startFragment), goes back through the activity's back stack, and
// hands a result set with setFragmentResult to the fragment that started it for a result (onFragmentResult, once
// this one is gone: at once if that fragment shows, else when it resumes). It has no swipe-back gesture:
// canDragBack and backViewInitOffset are only there to be overridden.
package com.qmuiteam.qmui.arch;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class QMUIFragment extends Fragment {
    public static final int RESULT_CANCELED = Activity.RESULT_CANCELED;
    public static final int RESULT_OK = Activity.RESULT_OK;

    public static final TransitionConfig SLIDE_TRANSITION_CONFIG = new TransitionConfig(
            android.R.anim.slide_in_left, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.slide_out_right);
    public static final TransitionConfig SCALE_TRANSITION_CONFIG = new TransitionConfig(
            android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out);

    private QMUIFragment mSourceFragment;
    private int mSourceRequestCode;
    private int mResultCode = RESULT_CANCELED;
    private Intent mResultData;
    private Object[] mPendingResult;
    private View mBaseView;

    /** Builds the fragment's view, once: coming back from the back stack shows the same view again. */
    protected abstract View onCreateView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mBaseView == null) {
            mBaseView = onCreateView();
        } else if (mBaseView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mBaseView.getParent()).removeView(mBaseView);
        }
        return mBaseView;
    }

    public QMUIFragmentActivity getBaseFragmentActivity() {
        return (QMUIFragmentActivity) getActivity();
    }

    public boolean isAttachedToActivity() {
        return !isRemoving() && getActivity() != null;
    }

    /** Shows fragment in place of this one, on the back stack; returns the commit id, or -1 with no activity. */
    public int startFragment(QMUIFragment fragment) {
        QMUIFragmentActivity activity = getBaseFragmentActivity();
        return activity == null ? -1 : activity.startFragment(fragment);
    }

    /** Starts fragment; what it passes to setFragmentResult comes back to onFragmentResult with requestCode. */
    public int startFragmentForResult(QMUIFragment fragment, int requestCode) {
        fragment.mSourceFragment = this;
        fragment.mSourceRequestCode = requestCode;
        return startFragment(fragment);
    }

    /** As startFragmentForResult(fragment, 0). */
    public int startFragmentForResult(QMUIFragment fragment) {
        return startFragmentForResult(fragment, 0);
    }

    /** The result the fragment that started this one for a result gets once this one is gone. */
    public void setFragmentResult(int resultCode, Intent data) {
        mResultCode = resultCode;
        mResultData = data;
    }

    protected void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPendingResult != null) {
            Object[] result = mPendingResult;
            mPendingResult = null;
            onFragmentResult((Integer) result[0], (Integer) result[1], (Intent) result[2]);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mSourceFragment != null && isRemoving()) {
            if (mSourceFragment.isResumed()) {
                mSourceFragment.onFragmentResult(mSourceRequestCode, mResultCode, mResultData);
            } else {
                mSourceFragment.mPendingResult = new Object[]{mSourceRequestCode, mResultCode, mResultData};
            }
            mSourceFragment = null;
        }
    }

    /** Goes back: pops this fragment, or finishes the activity when it is the last one. */
    protected void onBackPressed() {
        popBackStack();
    }

    public void popBackStack() {
        QMUIFragmentActivity activity = getBaseFragmentActivity();
        if (activity != null) {
            activity.popBackStack();
        }
    }

    /** The animations for starting this fragment and for going back from it. */
    protected TransitionConfig onFetchTransitionConfig() {
        return SLIDE_TRANSITION_CONFIG;
    }

    protected boolean canDragBack() {
        return true;
    }

    protected int backViewInitOffset() {
        return 0;
    }

    public static final class TransitionConfig {
        public final int enter;
        public final int exit;
        public final int popenter;
        public final int popout;

        public TransitionConfig(int enter, int exit, int popenter, int popout) {
            this.enter = enter;
            this.exit = exit;
            this.popenter = popenter;
            this.popout = popout;
        }
    }
}
