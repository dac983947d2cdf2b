/*
 * Lets the user edit a harvest remark and sends the result back through the default EventBus.
 * onReceiveArguments stores the string passed under KEY_harvest_remark_content, onCreateView
 * inflates the layout and binds the views, and initView puts the stored text into the edit box, so
 * the text shown depends on the arguments having been read before initView runs. The finish button
 * posts a HarvestRemarkEvent with the current text and then leaves; the back button leaves without
 * posting.
 */
package com.alvatec.farmuser.ui.fragment.repository;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.event.HarvestRemarkEvent;
import com.alvatec.farmuser.ui.base.NBIBaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBar;

public class NBIHarvestRemarkFragment extends NBIBaseFragment {
    @BindView(R.id.inputEdit)
    AppCompatEditText remark;

    @BindView(R.id.topBar)
    QMUITopBar topBar;

    /**
     * Holds the remark passed in through the arguments until initView copies it into the edit box;
     * it stays null when no bundle or key was given.
     */
    private String remarkContent;

    @Override protected View onCreateView() {
        // The layout is inflated with no parent, so the layout params of its root are not applied
        // at this step.
        View rootView = LayoutInflater.from(getRequiredContext()).inflate(R.layout.fragment_harvest_remark, null);
        // Binding must happen before initView, which dereferences topBar and remark.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override protected void initView() {
        this.topBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener(view -> onBackClick(view));
        this.topBar.addRightTextButton(R.string.login_btn_finish, R.id.top_right_id_first).setOnClickListener(view -> onConfirmClick(view));
        this.topBar.setTitle(R.string.harvest_pager_remarks);
        // A null remarkContent leaves the edit box empty, because setText(null) shows an empty
        // string.
        this.remark.setText(this.remarkContent);
    }

    @Override protected void loadData() {}

    @Override protected void onReceiveArguments(Bundle bundle) {
        if (bundle != null) {
            this.remarkContent = bundle.getString("KEY_harvest_remark_content");
        }
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void onConfirmClick(View view) {
        Editable editable = this.remark.getText();
        // A null Editable is passed on as a null remark, so receivers of HarvestRemarkEvent must
        // accept null as well as an empty string.
        org.greenrobot.eventbus.EventBus.getDefault().post(new HarvestRemarkEvent(editable == null ? null : editable.toString()));
        // The event is posted before the fragment is popped, so a subscriber that delivers on the
        // posting thread gets the remark while this page is still open.
        onBackPressed();
    }
}
