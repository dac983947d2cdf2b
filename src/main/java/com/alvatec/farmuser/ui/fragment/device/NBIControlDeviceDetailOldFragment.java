/*
 * Shows one controllable device's details (name, status, battery, data flow and serial number)
 * above a list of operation logs filtered by a today, week or month tab. The arguments supply the
 * machine id and type. loadData asks DevicePresenter for the device form, onDeviceLoaded stores it
 * and starts a refreshed log load, and paging requests further pages that come back through
 * onLogsLoaded. The deviceForm field is shared state: the rename, delete and flow-refresh handlers
 * return early while it is null, and updateEmptyView uses it to decide which panels show. The
 * top-bar menu offers rename and delete only to users who hold the matching permission.
 */
package com.alvatec.farmuser.ui.fragment.device;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.alvatec.farmuser.AppConfig;
import com.alvatec.farmuser.bean.NBIDeviceFlowBean;
import com.alvatec.farmuser.bean.NBIDeviceFormBean;
import com.alvatec.farmuser.bean.NBIDeviceHandlerLogBean;
import com.alvatec.farmuser.device.control.DeviceDetailView;
import com.alvatec.farmuser.device.control.DevicePresenter;
import com.alvatec.farmuser.device.control.DeviceUnbindView;
import com.alvatec.farmuser.data.Auth;
import com.alvatec.farmuser.data.Cache;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.event.BaseEvent;
import com.alvatec.farmuser.event.DeviceEvent;
import com.alvatec.farmuser.event.LoadingStateEvent;
import com.alvatec.farmuser.ui.adapter.DeviceLogAdapter;
import com.alvatec.farmuser.ui.base.NBIBaseFragment;
import com.alvatec.farmuser.widget.NBITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogMenuItemView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NBIControlDeviceDetailOldFragment extends NBIBaseFragment implements com.alvatec.farmuser.device.control.DeviceDetailView, DeviceUnbindView {

    @BindView(R.id.topBar)
    QMUITopBar mTopBar;
    @BindView(R.id.baseInfo)
    ConstraintLayout mClBaseInfo;
    @BindView(R.id.deviceName)
    TextView mTvDeviceName;
    @BindView(R.id.status)
    TextView mTvStatus;
    @BindView(R.id.electric)
    TextView mTvElectric;
    @BindView(R.id.dataFlow)
    TextView mTvDataFlow;
    @BindView(R.id.deviceNumber)
    TextView mTvDeviceNumber;
    @BindView(R.id.tabSegment)
    NBITabSegment mTabSegment;
    @BindView(R.id.emptyView)
    ConstraintLayout mLlEmptyView;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    /**
     * Null until the first onDeviceLoaded; later loads replace only its base part.
     */
    private NBIDeviceFormBean deviceForm;
    private DeviceLogAdapter logAdapter;
    /**
     * Created in initView; every load and callback below calls into it, so they assume initView
     * has run.
     */
    private DevicePresenter presenter = null;
    /**
     * Built lazily by createMoreMenu and cleared in onViewReady, so the menu is rebuilt against
     * the permissions held at that point.
     */
    private QMUIDialog moreMenuDialog = null;
    /**
     * Read from the arguments bundle and null when the key is missing; passed as-is to every
     * presenter load.
     */
    private String machineId = null;
    private String machineType = null;

    //Region Private Method
    private void updateBaseInfo() {
        // A loaded form first hides the empty view, which makes updateEmptyView restore the info
        // panel, tabs and list, and then the labels are filled. A null form shows the loading
        // state instead.
        if (deviceForm != null) {
            updateEmptyView(View.GONE, false);
            mTvDeviceName.setText(deviceForm.base.getDevice_name());
            mTvElectric.setText(getString(R.string.device_title_current_electric, deviceForm.base.getBattery()));
            mTvDataFlow.setText(getString(R.string.device_title_current_data_flow, deviceForm.base.getData()));
            mTvDeviceNumber.setText(getString(R.string.device_title_with_content_device_num, deviceForm.base.getPhysical_sn()));
            mTvStatus.setText(AppConfig.getStatusText(deviceForm.base.getStatus()));
            mTvStatus.setTextColor(AppConfig.getStatusColor(deviceForm.base.getStatus()));
        } else {
            updateEmptyView(View.VISIBLE, true);
        }
    }

    private void createMoreMenu() {
        // Built once per view lifecycle; onViewReady resets the field to force a rebuild.
        if (moreMenuDialog == null) {
            QMUIDialogMenuItemView.TextItemView itemView = new QMUIDialogMenuItemView.TextItemView(getRequiredContext(), getString(R.string.common_btn_delete));
            itemView.setTextColor(ContextCompat.getColor(getRequiredContext(), R.color.app_config_color_red));
            QMUIDialog.MenuDialogBuilder builder = new QMUIDialog.MenuDialogBuilder(getRequiredContext());
            // Each item is added only when the cached permissions allow it. The button that opens
            // this menu appears only when at least one of the two permissions is held, as checked
            // in onViewReady.
            if (Cache.INSTANCE.hasAuth(Auth.Companion.getAUTH_REPOSITORY_EDIT_DEVICE())) {
                builder.addItem(getString(R.string.common_btn_rename), this::onRenameClick);
            }
            if (Cache.INSTANCE.hasAuth(Auth.Companion.getAUTH_REPOSITORY_DELETE_DEVICE())) {
                builder.addItem(itemView, this::onDeleteClick);
            }
            moreMenuDialog = builder.create();
        }
    }

    /**
     * Maps the selected tab to the day-count string sent to the presenter: tab 0 gives "1", tab 1
     * gives "7" and tab 2 gives "30". Any other index falls back to "1".
     */
    public String getDateRangeType() {
        int position = mTabSegment.getSelectedTab();
        switch (position) {
            case 1:
                return "7";

            case 2:
                return "30";

            case 0:
            default:
                return "1";
        }
    }
    //EndRegion

    //Region Listener
    private void onTopBarBackClick(View v) {
        onBackPressed();
    }

    /**
     * A tab change restarts the log list: it passes true, the same flag onDeviceLoaded uses, while
     * loadMoreRecords passes false.
     */
    private void onDateTabSelected(View v, int position) {
        logAdapter.s0();
        presenter.loadDeviceLogs(machineId, getDateRangeType(), true);
    }

    /**
     * Requests the next page for the current range; false marks it as a continuation rather than a
     * refresh.
     */
    private void loadMoreRecords() {
        presenter.loadDeviceLogs(machineId, getDateRangeType(), false);
    }

    private void onRenameClick(DialogInterface dialogInterface, int i) {
        // The dialog is dismissed before the null check, so it closes even when no device has
        // loaded yet.
        dialogInterface.dismiss();
        if (deviceForm == null) {
            return;
        }
        presenter.showRenameDialog(deviceForm.base.getDevice_id(), deviceForm.base.getDevice_type(), deviceForm.base.getDevice_name(), null);
    }

    private void onDeleteClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if (deviceForm == null) {
            return;
        }
        // Deletion is keyed by physical serial and device type; onUnbound is the callback that
        // then leaves this page.
        presenter.showUnbindDialog(deviceForm.base.getPhysical_sn(), deviceForm.base.getDevice_type());
    }
    //Endregion

    //region Action
    @SuppressLint("InflateParams")
    @Override
    protected View onCreateView() {
        // Inflated without a parent, hence the suppressed lint warning. Binding fills the
        // @BindView fields and wires ivRefresh to onClickBtn; every view field is null before this
        // call.
        View root = LayoutInflater.from(getRequiredContext()).inflate(R.layout.fragment_control_device_detail, null);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void onReceiveArguments(Bundle arguments) {
        if (arguments != null) {
            // Both keys are optional, and a missing key leaves its field null.
            machineId = arguments.getString("KEY_repository_machine_id");
            machineType = arguments.getString("KEY_repository_machine_type");
        }
    }

    @Override
    protected void initView() {
        // The presenter must exist before loadData and before any tab or paging callback, because
        // all of them call it.
        presenter = new DevicePresenter(getRequiredContext());
        presenter.setView(this);

        mTopBar.setTitle(R.string.device_pager_device_detail);
        mTopBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onTopBarBackClick);

        mTabSegment.addTab(getString(R.string.tab_farming_segment_today), R.id.segment_today);
        mTabSegment.addTab(getString(R.string.tab_farming_segment_week), R.id.segment_later);
        mTabSegment.addTab(getString(R.string.tab_farming_segment_month), R.id.segment_overdue);
        mTabSegment.setTabSegmentListener(this::onDateTabSelected);
        // Starts on the first tab, so getDateRangeType yields "1" until the user switches.
        mTabSegment.selectTab(0);

        logAdapter = new DeviceLogAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getRequiredContext());
        layoutManager.canScrollVertically();
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(logAdapter);
        // The adapter calls loadMoreRecords when it needs more rows.
        logAdapter.setOnLoadMoreListener(this::loadMoreRecords);

        // Starts in the loading state: the empty view shows its spinner, and the info panel, tabs
        // and list stay hidden until a form arrives.
        updateEmptyView(View.VISIBLE, true);
    }

    @Override
    protected void loadData() {
        // Only the device form is requested here; the logs follow from onDeviceLoaded.
        presenter.loadDeviceForm(machineId, machineType, true);
    }
    /**
     * The binding class connects this handler to the ivRefresh view. It reloads the data-flow
     * value, which arrives in onFlowLoaded.
     */
    @OnClick
    public void onClickBtn(View view){
        if (deviceForm == null) {
            return;
        }
        presenter.loadDeviceFlow(machineId,deviceForm.base.getDevice_type());
    }
    @Override
    public void onViewReady() {
        super.onViewReady();
        // Clears the cached menu and the right-hand buttons before re-adding the more button, so
        // repeated calls do not stack duplicate buttons.
        moreMenuDialog = null;
        mTopBar.removeAllRightViews();
        if (Cache.INSTANCE.hasAuth(Auth.Companion.getAUTH_REPOSITORY_EDIT_DEVICE()) || Cache.INSTANCE.hasAuth(Auth.Companion.getAUTH_REPOSITORY_DELETE_DEVICE())) {
            mTopBar.addRightImageButton(R.mipmap.iocn_common_more, R.id.top_right_id_first).setOnClickListener(this::onMoreClick);
        }
    }

    private void onMoreClick(View v) {
        // Builds the menu on first use after onViewReady.
        createMoreMenu();
        moreMenuDialog.show();
    }

    @Override
    public void onEvent(BaseEvent event) {
        super.onEvent(event);
        if (event instanceof LoadingStateEvent) {
            // A failed load switches the empty view to its tips state; a successful load changes
            // nothing here.
            if (!((LoadingStateEvent) event).success) {
                updateEmptyView(View.VISIBLE, false);
            }
        } else if (event instanceof DeviceEvent) {
            // Applies the new device name to the stored form and to the label without reloading.
            deviceForm.base.setDevice_name(((DeviceEvent) event).name);
            mTvDeviceName.setText(((DeviceEvent) event).name);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page start and end are paired by the class's simple name, so onResume and onPause must
        // report the same string.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    /**
     * With VISIBLE and showLoading true, the spinner shows and the info panel, tabs and list hide.
     * With showLoading false, the tips show, and a loaded form also brings back the panels and
     * list. The final check hides the empty view whenever the list is visible, so (VISIBLE, false)
     * with a loaded form ends with the empty view hidden. GONE shows all three panels.
     */
    private void updateEmptyView(int visibility, boolean showLoading) {
        mLlEmptyView.setVisibility(visibility);
        ((ImageView) mLlEmptyView.findViewById(R.id.imageView)).setImageResource(R.mipmap.icon_empty_device_close);
        mLlEmptyView.findViewById(R.id.subTitle).setVisibility(View.GONE);
        ((TextView) mLlEmptyView.findViewById(butterknife.R.id.title)).setText(deviceForm != null ? R.string.device_tips_without_history_data : R.string.device_tips_request_fail);
        if (mLlEmptyView.getVisibility() == View.VISIBLE) {
            mLlEmptyView.findViewById(R.id.loadingView).setVisibility(showLoading ? View.VISIBLE : View.GONE);
            mLlEmptyView.findViewById(R.id.emptyTipsView).setVisibility(showLoading ? View.GONE : View.VISIBLE);
            mTabSegment.setVisibility((!showLoading && deviceForm != null) ? View.VISIBLE : View.GONE);
            mClBaseInfo.setVisibility((!showLoading && deviceForm != null) ? View.VISIBLE : View.GONE);
            mRecyclerView.setVisibility((showLoading || deviceForm == null) ? View.GONE : View.VISIBLE);
        } else {
            mTabSegment.setVisibility(View.VISIBLE);
            mClBaseInfo.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        if (mRecyclerView.getVisibility() == View.VISIBLE) {
            mLlEmptyView.setVisibility(View.GONE);
        }
    }
    //endregion

    //region CallBack
    @Override
    public void onNetworkError(boolean showLoading) {
        // updateEmptyView resets the title, so the network message has to be set after it or it
        // would be replaced.
        updateEmptyView(View.VISIBLE, false);
        ((TextView) mLlEmptyView.findViewById(butterknife.R.id.title)).setText(getString(R.string.common_tips_network_connect_error));
    }

    @Override
    public void onDeviceLoaded(NBIDeviceFormBean deviceFormBean) {
        // The first load keeps the whole bean; later loads copy only base, so the other parts of
        // the first bean stay.
        if (deviceForm == null) {
            deviceForm = deviceFormBean;
        } else {
            deviceForm.base = deviceFormBean.base;
        }
        updateBaseInfo();

        // Each device load is followed by a refreshed log load for the selected range.
        logAdapter.s0();
        presenter.loadDeviceLogs(machineId, getDateRangeType(), true);
    }

    @Override
    public void onLogsLoaded(ArrayList<NBIDeviceHandlerLogBean.LogBean> logs, boolean isRefreshed) {
        // The adapter is told whether this batch is non-empty. isRefreshed (true from tab changes
        // and device loads, false from paging) picks which of two adapter calls receives the list.
        logAdapter.e0();
        logAdapter.i0(ObjectUtils.isNotEmpty(logs));

        if (isRefreshed) {
            logAdapter.l0(logs);
        } else {
            logAdapter.u(logs);
        }
    }

    @Override
    public void onFlowLoaded(NBIDeviceFlowBean flowBean) {
        // Only the remaining-flow figure changes; the other labels keep their values from the last
        // device load.
        mTvDataFlow.setText(getString(R.string.device_title_current_data_flow, flowBean.rest_flow));
    }

    @Override
    public void onUnbound(String physicalSn) {
        // With the device unbound there is nothing left to show, so the page closes.
        onBackPressed();
    }
    //endregion
}
