/*
 * Shows farm-task or alarm messages on two pager pages, with unread first and read second, under
 * matching tabs. onReceiveArguments reads MSG_TYPE. initView builds both list fragments with that
 * type and their read flag, and each page loads when it is selected. loadData loads whichever page
 * is current, once the pager has run.
 */
package com.alvatec.farmuser.ui.fragment.message

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.ui.base.FragmentListAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.qmuiteam.qmui.widget.QMUITopBar
import com.qmuiteam.qmui.widget.tab.QMUITabSegment

/**
 * The farming-task (MSG_TYPE 0) or alarm (MSG_TYPE 1) messages: an unread and a read tab, each an
 * NBIMissionMsgListFragment, which loads the first time its page is shown.
 */
class NBIMissionMessageFragment : NBIBaseFragment() {

    @BindView(R.id.topBar)
    lateinit var mTopBar: QMUITopBar

    @BindView(R.id.tabs)
    lateinit var mTabSegment: QMUITabSegment

    @BindView(R.id.container)
    lateinit var mViewPager: ViewPager

    /**
     * 0 gives the task title and any other value gives the alarm title. The value is also passed
     * on to both pages.
     */
    private var type = 0

    private val pages = ArrayList<NBIMissionMsgListFragment>()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        val view = LayoutInflater.from(requiredContext).inflate(R.layout.fragment_mission_message, null)
        // ButterKnife.bind fills the three @BindView fields from this view, so they can be used
        // only after onCreateView.
        ButterKnife.bind(this, view)
        return view
    }

    override fun onReceiveArguments(bundle: Bundle?) {
        type = bundle?.getInt("MSG_TYPE", 0) ?: 0
    }

    override fun initView() {
        mTopBar.setTitle(if (type == 0) R.string.message_title_mission else R.string.message_title_alert)
        mTopBar.addLeftImageButton(R.mipmap.icon_topbar_back, R.id.qmui_topbar_item_left_back).setOnClickListener { onBackPressed() }
        // false comes first, so position 0 is the unread page and position 1 the read page. This
        // matches the order in which the tabs are added below.
        for (read in listOf(false, true)) {
            pages.add(NBIMissionMsgListFragment().apply { arguments = bundleOf("MSG_TYPE" to type, "MSG_READ" to read) })
        }
        // toList hands the adapter a copy of pages.
        mViewPager.adapter = FragmentListAdapter(childFragmentManager, pages.toList())
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // position indexes pages directly; for example, selecting tab 1 loads the read
                // list.
                pages[position].loadDataOnce()
            }
        })
        mTabSegment.addTab(mTabSegment.tabBuilder().setText(getString(R.string.mission_record_unread)).build(requiredContext))
        mTabSegment.addTab(mTabSegment.tabBuilder().setText(getString(R.string.mission_record_read)).build(requiredContext))
        // Passing false keeps the two tabs added above instead of taking tab titles from the
        // adapter.
        mTabSegment.setupWithViewPager(mViewPager, false)
    }

    override fun loadData() {
        // The unread page is shown first; its list view exists once the pager has laid it out.
        mViewPager.post { pages[mViewPager.currentItem].loadDataOnce() }
    }
}
