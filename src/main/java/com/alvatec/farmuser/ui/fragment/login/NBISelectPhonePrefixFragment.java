/*
 * Shows a fixed list of countries for choosing a phone prefix, and reports the choice to the rest
 * of the app. onCreateView inflates the layout and binds the fields. initView then builds the list
 * from the current language index and hands it to a CountryRegionAdapter. A tap on a row posts a
 * CountrySelectedEvent on the default EventBus and then leaves the screen. Nothing is fetched from
 * outside, which is why loadData is empty and pull-to-refresh is turned off.
 */
package com.alvatec.farmuser.ui.fragment.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvatec.farmuser.bean.NBICountryBean;
import com.alvatec.farmuser.donglee.R;
import com.alvatec.farmuser.event.CountrySelectedEvent;
import com.alvatec.farmuser.toolkit.LanguageHelper;
import com.alvatec.farmuser.ui.adapter.CountryRegionAdapter;
import com.alvatec.farmuser.ui.base.NBIBaseFragment;
import com.qmuiteam.qmui.widget.QMUITopBar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Desc: 选择国家
 */
public class NBISelectPhonePrefixFragment extends NBIBaseFragment {

    /**
     * Set by ButterKnife.bind in onCreateView; this field and the two below are null before that
     * call.
     */
    @BindView(R.id.topBar)
    QMUITopBar mTopBar;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @Override
    protected void onReceiveArguments(Bundle args) {
    }

    @Override
    @SuppressLint("InflateParams")
    protected View onCreateView() {
        // The layout is inflated with no parent, so it gets no layout params from one; the lint
        // warning for this is suppressed above.
        View rootView = LayoutInflater.from(getRequiredContext()).inflate(R.layout.fragment_select_other, null);
        // Binding must come before initView, since initView uses all three fields straight away.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    protected void initView() {
        mRecyclerView.setPadding(0, 0, 0, 0);
        // The list is built locally and never reloaded, so the swipe gesture is turned off.
        mRefreshLayout.setEnabled(false);
        // The top bar's left button uses the back id and closes the screen in the same way as a
        // system back.
        mTopBar.addLeftImageButton(R.mipmap.icon_common_close, R.id.qmui_topbar_item_left_back).setOnClickListener(this::onCloseClick);
        mTopBar.setTitle(R.string.login_pager_title_select_county);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getRequiredContext());
        linearLayoutManager.canScrollVertically();
        mRecyclerView.setLayoutManager(linearLayoutManager);

        LanguageHelper mLanguageHelper = new LanguageHelper(getRequiredContext());
        // getLanguageIndex gives a 1-based index; buildCountryList subtracts one from it to read
        // the resource arrays.
        int cueLanguage = mLanguageHelper.getLanguageIndex();
        CountryRegionAdapter adapter = new CountryRegionAdapter();
        mRecyclerView.setAdapter(adapter);
        adapter.setData(buildCountryList(cueLanguage));
        adapter.setOnItemClickListener((view, position) -> onCountryItemClick(adapter, view, position));
    }

    @Override
    protected void loadData() {}

    private void onCountryItemClick(CountryRegionAdapter adapter, View view, int position) {
        // Only clicks on the row's itemView count; a click on any other child view id is ignored.
        if (view.getId() == R.id.itemView) {
            NBICountryBean item = adapter.getItem(position);
            // The event is posted before onBackPressed so the selected bean goes out before this
            // screen closes.
            EventBus.getDefault().post(new CountrySelectedEvent(item));
            onBackPressed();
        }
    }

    private void onCloseClick(View view) { onBackPressed(); }

    // Orders the countries so that the one matching the current language comes first
    public ArrayList<NBICountryBean> buildCountryList(int countryIndex) {
        ArrayList<NBICountryBean> helpers = new ArrayList<>();
        // Each bean takes its localized name from the country array plus that country's mobile and
        // simple string resources; the fourth argument is always null.
        NBICountryBean cnHelper = new NBICountryBean(getResources().getStringArray(R.array.country_cn_array)[countryIndex - 1], getString(R.string.country_cn_mobile), getString(R.string.country_cn_simple), null);
        NBICountryBean usHelper = new NBICountryBean(getResources().getStringArray(R.array.country_us_array)[countryIndex - 1], getString(R.string.country_us_mobile), getString(R.string.country_us_simple), null);
        NBICountryBean jpHelper = new NBICountryBean(getResources().getStringArray(R.array.country_jp_array)[countryIndex - 1], getString(R.string.country_jp_mobile), getString(R.string.country_jp_simple), null);

        switch (countryIndex) {
            case 1:
                helpers.add(cnHelper);
                helpers.add(usHelper);
                break;
            case 2:
                helpers.add(usHelper);
                helpers.add(cnHelper);
                break;
            case 3:
                helpers.add(jpHelper);
                helpers.add(cnHelper);
                helpers.add(usHelper);
                // The early return keeps case 3 from adding jp a second time at the shared tail.
                return helpers;
            default:
                return helpers;
        }
        // Reached only from cases 1 and 2, so jp is put last after the two countries already
        // added.
        helpers.add(jpHelper);
        return helpers;
    }

}
