// Small stand-in for com.qmuiteam:arch, which no registry serves: the activity that hosts QMUIFragments in
// one container (id getContextViewId()) inside its RootView, started, replaced and popped through AndroidX's
// FragmentManager with a back stack named by each fragment's class.
package com.qmuiteam.qmui.arch;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;


public abstract class QMUIFragmentActivity extends AppCompatActivity {
    private RootView mRootView;

    /** The id of the container the fragments go in. */
    protected abstract int getContextViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRootView = new RootView(this, getContextViewId());
        setContentView(mRootView);
    }

    /** The fragment container; its parent is the RootView. */
    public FrameLayout getFragmentContainer() {
        return mRootView.getFragmentContainerView();
    }

    /** The fragment shown in the container. */
    public Fragment getCurrentFragment() {
        return getSupportFragmentManager().findFragmentById(getContextViewId());
    }

    /** Shows fragment in the container in place of the current one, on the back stack; returns the commit id. */
    public int startFragment(QMUIFragment fragment) {
        QMUIFragment.TransitionConfig transition = fragment.onFetchTransitionConfig();
        String name = fragment.getClass().getSimpleName();
        return getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(transition.enter, transition.exit, transition.popenter, transition.popout)
                .replace(getContextViewId(), fragment, name)
                .addToBackStack(name)
                .commit();
    }

    /** Goes back to the fragment below, or finishes the activity when the current fragment is the last. */
    public void popBackStack() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof QMUIFragment) {
            ((QMUIFragment) fragment).onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    /** The activity's content, holding the fragment container. */
    public static class RootView extends FrameLayout {
        private final FrameLayout mFragmentContainer;

        public RootView(Context context, int fragmentContainerId) {
            super(context);
            mFragmentContainer = new FrameLayout(context);
            mFragmentContainer.setId(fragmentContainerId);
            addView(mFragmentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }

        public FrameLayout getFragmentContainerView() {
            return mFragmentContainer;
        }
    }
}
