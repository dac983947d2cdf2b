/*
 * Runs the login screen: five bound views get click listeners, and the version line shows name,
 * mode and code joined into one string. Each setter stores its value, sets one bit in mDirtyFlags
 * under the instance lock and requests a rebind. executeBindings later copies and clears those
 * bits and updates only the views whose bits are set. A click arrives at
 * _internalCallbackOnItemClick with the number given to that view's listener, and the Tap stored
 * in the matching field at that moment runs.
 */
package com.alvatec.farmuser.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alvatec.farmuser.donglee.R;

/**
 * Binds fragment_main_login for FragmentMainLoginBinding (created by the app's DataBinderMapperImpl).
 */
public class FragmentMainLoginBindingImpl extends FragmentMainLoginBinding implements com.alvatec.farmuser.ui.listener.ItemClickListener.ItemClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the five views that have an id but no binding expression are listed, at slots 7 to
        // 11. The bound views take slots 1 to 6 from their binding tags and the root takes slot 0,
        // which gives the 12 slots passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.etAccount, 7);
        sViewsWithIds.put(R.id.viewAccount, 8);
        sViewsWithIds.put(R.id.etPassword, 9);
        sViewsWithIds.put(R.id.viewPassword, 10);
        sViewsWithIds.put(R.id.cbCheck, 11);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * The five listeners are built once in the constructor and reused on every rebind, so
     * attaching them again never creates new objects.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    public FragmentMainLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentMainLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observable fields are tracked. Each cast picks its view from a fixed
        // slot, for example lanCn from slot 1, btnLogin from slot 3 and etAccount from slot 7.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.view.View) bindings[10]
            , (android.widget.CheckBox) bindings[11]
            , (com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Removes the binding tags that mapBindings used to find the bound views and the root.
        this.lanCn.setTag(null);
        this.lanEn.setTag(null);
        this.btnLogin.setTag(null);
        this.btnRegister.setTag(null);
        this.btnWechat.setTag(null);
        this.versionText.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 1);
        // Each ItemClickListener holds this binding and a fixed number. Numbers 1 to 5 are the
        // cases handled in _internalCallbackOnItemClick.
        mCallback2 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 2);
        mCallback3 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 3);
        mCallback4 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 4);
        mCallback5 = new com.alvatec.farmuser.ui.listener.ItemClickListener(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the bit with no variable behind it. It makes the next executeBindings
                // attach every click listener and rebuild the version text, because 0x200 is
                // inside the 0x207 mask.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variable id is handled here, so the result is false for any id; values are set
        // through the typed setters instead.
        variableSet = false;
            return variableSet;
    }

    @Override
    public void setVersionName(@Nullable String versionName) {
        this.mVersionName = versionName;
        synchronized(this) {
            // Bits 0x1, 0x2 and 0x4 all fall inside the 0x207 mask, so changing any one version
            // part rebuilds the whole version line.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setAppModeType(@Nullable String appModeType) {
        this.mAppModeType = appModeType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public void setVersionCode(@Nullable Integer versionCode) {
        this.mVersionCode = versionCode;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void setOnLanCnTap(@Nullable com.alvatec.farmuser.data.Tap onLanCnTap) {
        this.mOnLanCnTap = onLanCnTap;
        synchronized(this) {
            // The Tap bits 0x8 to 0x80 are recorded, but no mask in executeBindings tests them.
            // The listener reads the field when the click happens, so a new Tap takes effect on
            // the next click without rebinding a view.
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public void setOnLanEnTap(@Nullable com.alvatec.farmuser.data.Tap onLanEnTap) {
        this.mOnLanEnTap = onLanEnTap;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        super.requestRebind();
    }

    @Override
    public void setOnLoginTap(@Nullable com.alvatec.farmuser.data.Tap onLoginTap) {
        this.mOnLoginTap = onLoginTap;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        super.requestRebind();
    }

    @Override
    public void setOnRegisterTap(@Nullable com.alvatec.farmuser.data.Tap onRegisterTap) {
        this.mOnRegisterTap = onRegisterTap;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        super.requestRebind();
    }

    @Override
    public void setOnWechatTap(@Nullable com.alvatec.farmuser.data.Tap onWechatTap) {
        this.mOnWechatTap = onWechatTap;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.alvatec.farmuser.data.viewmodel.login.LoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy first, then clear, under the lock. A setter that runs during the bind sets its
            // bit again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are copied to locals first, so every view updated in this pass sees the same set
        // of values.
        String versionName = mVersionName;
        String appModeType = mAppModeType;
        Integer versionCode = mVersionCode;
        com.alvatec.farmuser.data.Tap onLanCnTap = mOnLanCnTap;
        com.alvatec.farmuser.data.Tap onLanEnTap = mOnLanEnTap;
        com.alvatec.farmuser.data.Tap onLoginTap = mOnLoginTap;
        com.alvatec.farmuser.data.Tap onRegisterTap = mOnRegisterTap;
        com.alvatec.farmuser.data.Tap onWechatTap = mOnWechatTap;
        com.alvatec.farmuser.data.viewmodel.login.LoginViewModel viewModel = mViewModel;
        // Example: versionName 1.0.3, appModeType release and versionCode 17 give "1.0.3 release
        // (17)". A null part shows as the word null, because string concatenation prints null that
        // way.
        if ((dirtyFlags & 0x207L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionText, versionName + " " + appModeType + " (" + versionCode + ")");
        }
        // Runs only on the first pass or after invalidateAll; after that the same listener objects
        // stay attached.
        if ((dirtyFlags & 0x200L) != 0) {
            this.lanCn.setOnClickListener(mCallback1);
            this.lanEn.setOnClickListener(mCallback2);
            this.btnLogin.setOnClickListener(mCallback3);
            this.btnRegister.setOnClickListener(mCallback4);
            this.btnWechat.setOnClickListener(mCallback5);
        }
    }
    @Override
    public final void _internalCallbackOnItemClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number the listener was built with: 1 lanCn, 2 lanEn, 3 login, 4
        // register, 5 WeChat. The view argument is not read, and any other number does nothing.
        switch(sourceId) {
            case 1: {
                // Copied to a local, so the null check and the call use the same reference even if
                // a setter runs in between.
                com.alvatec.farmuser.data.Tap onLanCnTap = mOnLanCnTap;
                if ((onLanCnTap) != (null)) {
                    onLanCnTap.onTap();
                }
                break;
            }
            case 2: {
                com.alvatec.farmuser.data.Tap onLanEnTap = mOnLanEnTap;
                if ((onLanEnTap) != (null)) {
                    onLanEnTap.onTap();
                }
                break;
            }
            case 3: {
                com.alvatec.farmuser.data.Tap onLoginTap = mOnLoginTap;
                if ((onLoginTap) != (null)) {
                    onLoginTap.onTap();
                }
                break;
            }
            case 4: {
                com.alvatec.farmuser.data.Tap onRegisterTap = mOnRegisterTap;
                if ((onRegisterTap) != (null)) {
                    onRegisterTap.onTap();
                }
                break;
            }
            case 5: {
                com.alvatec.farmuser.data.Tap onWechatTap = mOnWechatTap;
                if ((onWechatTap) != (null)) {
                    onWechatTap.onTap();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): versionName
        flag 1 (0x2L): appModeType
        flag 2 (0x4L): versionCode
        flag 3 (0x8L): onLanCnTap
        flag 4 (0x10L): onLanEnTap
        flag 5 (0x20L): onLoginTap
        flag 6 (0x40L): onRegisterTap
        flag 7 (0x80L): onWechatTap
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
