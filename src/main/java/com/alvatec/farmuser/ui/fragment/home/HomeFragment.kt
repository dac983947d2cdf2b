/*
 * Hosts the home screen: a five-page ViewPager kept in step with a TabLayout, a left menu drawer,
 * and a right drawer holding a filter list for the farming page. initView must call initTabs
 * before setupViewPager, because setupViewPager calls highlightTab, which indexes the tab lists
 * that initTabs fills. A tab click moves the pager and a page change selects the tab, with the
 * Pager enum converting between pages and positions 0 to 4. Filter clicks update selections in
 * HomeViewModel, and closing the right drawer on the farming page sends them on through
 * postFilter. loadData also starts an app upgrade check when the cache asks for one.
 */
package com.alvatec.farmuser.ui.fragment.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.tabs.TabLayout
import com.alvatec.farmuser.AppConfig
import com.alvatec.farmuser.application.base.BaseView
import com.alvatec.farmuser.bean.NBISetFarmBean
import com.alvatec.farmuser.contract.view.FarmingFilterView
import com.alvatec.farmuser.contract.view.RefreshableView
import com.alvatec.farmuser.data.Cache
import com.alvatec.farmuser.data.EventClearFilter
import com.alvatec.farmuser.data.EventReceivePlan
import com.alvatec.farmuser.data.EventRefreshFarming
import com.alvatec.farmuser.data.EventRefreshMainMsg
import com.alvatec.farmuser.data.FarmingCate
import com.alvatec.farmuser.data.FilterGreenHouse
import com.alvatec.farmuser.data.FilterGroup
import com.alvatec.farmuser.data.kd
import com.alvatec.farmuser.data.viewmodel.home.HomeViewModel
import com.alvatec.farmuser.donglee.R
import com.alvatec.farmuser.event.BaseEvent
import com.alvatec.farmuser.event.PagerSwitchEvent
import com.alvatec.farmuser.external.umeng.NBIPushSceneBean
import com.alvatec.farmuser.toolkit.LiveDataRegistry
import com.alvatec.farmuser.toolkit.listen
import com.alvatec.farmuser.toolkit.post
import com.alvatec.farmuser.toolkit.reset
import com.alvatec.farmuser.ui.adapter.FilterCateAdapter
import com.alvatec.farmuser.ui.base.FragmentListAdapter
import com.alvatec.farmuser.ui.base.NBIBaseFragment
import com.alvatec.farmuser.ui.fragment.farm.NBISelectFarmFragment
import com.alvatec.farmuser.ui.fragment.message.NBIMessageMainFragment
import com.alvatec.farmuser.ui.fragment.message.NBINoticeMsgFragment
import com.qmuiteam.qmui.alpha.QMUIAlphaButton
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.bugly.beta.Beta
import com.tencent.bugly.beta.upgrade.UpgradeStateListener
import com.umeng.analytics.MobclickAgent
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeFragment : NBIBaseFragment(), FarmingFilterView, NBIHomeBoardFragment.DrawableHandler, BaseView {

    /**
     * Page order matches the fragments added in setupViewPager and the tabs built in initTabs, so
     * an ordinal doubles as a tab and pager position.
     */
    enum class Pager {
        BOARD,
        MONITOR,
        MASSAGE,
        FARMING,
        MORE;

        companion object {
            /**
             * Keeps any index outside 1..4 at 0, so for example clampIndex(3) is 3 while
             * clampIndex(7) and clampIndex(-1) are both 0, which always yields a valid tab
             * position.
             */
            fun clampIndex(index: Int): Int {
                return when (index) {
                    in 1..4 -> index
                    else -> 0
                }
            }

            fun toIndex(pager: Pager): Int {
                return when (pager) {
                    MONITOR -> 1
                    MASSAGE -> 2
                    FARMING -> 3
                    MORE -> 4
                    else -> 0
                }
            }

            /**
             * Unknown indexes fall back to BOARD, so fromIndex(9) gives BOARD and
             * toIndex(fromIndex(i)) always lands in 0..4.
             */
            fun fromIndex(index: Int): Pager {
                return when (index) {
                    in 1..4 -> {
                        when (index) {
                            1 -> MONITOR
                            2 -> MASSAGE
                            3 -> FARMING
                            4 -> MORE
                            else -> BOARD
                        }
                    }
                    0 -> BOARD
                    else -> BOARD
                }
            }
        }
    }


    @BindView(R.id.drawerLayout)
    internal lateinit var mDrawerLayout: DrawerLayout
    @BindView(R.id.menu_layout_left)
    internal lateinit var mSlMenuLayout: ScrollView
    @BindView(R.id.tabs)
    internal lateinit var mTabSegment: TabLayout
    @BindView(R.id.pager)
    internal lateinit var mViewPager: ViewPager
    @BindView(R.id.farmNotice)
    internal lateinit var mFarmNotice: RelativeLayout
    @BindView(R.id.farmName)
    internal lateinit var mTvFarmName: TextView
    @BindView(R.id.menu_layout_right)
    internal lateinit var mRlDrawerLayoutRight: RelativeLayout
    @BindView(R.id.btnReset)
    internal lateinit var mBtnReset: QMUIAlphaButton
    @BindView(R.id.btnFinish)
    internal lateinit var mBtnFinish: QMUIAlphaButton
    @BindView(R.id.filterList)
    internal lateinit var recyclerView: RecyclerView
    /**
     * Tracks the page shown; it starts at BOARD, which is why setupViewPager first highlights tab
     * 0.
     */
    private var currentPager: Pager = Pager.BOARD

    /**
     * Filled from the fragment arguments and used only to show the farm name before the user
     * LiveData emits.
     */
    private var selectedFarm: NBISetFarmBean? = null

    /**
     * Both lists are filled in tab order by initTabs, so list index equals tab position;
     * highlightTab and onTabUnselected rely on this.
     */
    private val tabTexts = ArrayList<TextView>()
    private val tabIcons = ArrayList<ImageView>()

    private val filterAdapter: FilterCateAdapter = FilterCateAdapter()

    /**
     * Created lazily through the Koin delegate, so the first access builds or fetches the view
     * model.
     */
    private val viewModel: HomeViewModel by viewModel()

    @SuppressLint("InflateParams")
    override fun onCreateView(): View {
        val contentView = LayoutInflater.from(activity).inflate(R.layout.fragment_home, null)
        ButterKnife.bind(this, contentView)
        return contentView
    }

    override fun attachView(view: RefreshableView) {

    }

    /**
     * Passes the coordinates to the view model, then requests the filter list; the third callback
     * fills the adapter and only then opens the drawer, so the drawer appears with the loaded
     * groups.
     */
    override fun loadFilter(type: Int, lng: String?, lat: String?) {
        viewModel.initFilter(lng, lat)
        viewModel.getFilter(com.alvatec.farmuser.data.Observer({
            kd("hide1")
            onLoadFinished()
            false
        }, {
            kd("hide2")
            dismissLoading()
        }, {
            kd("hide3")
            onLoadFinished()
            filterAdapter.setItems(it)
            openFilterDrawer()
        })
        )
    }

    override fun openFilterDrawer() {
        // The flag is raised only for the openDrawer call, so drawer state changes reported during
        // that call while on the farming page are not met with the closeDrawer in
        // onDrawerStateChanged.
        isDrawerOpening = true
        mDrawerLayout.openDrawer(mRlDrawerLayoutRight)
        isDrawerOpening = false
    }

    override fun canDragBack(): Boolean {
        return false
    }

    override fun initView() {

        initTabs()

        setupViewPager()

        observeFarmName()
        // Hides the farm notice entry when the cached user's personal_version equals the
        // configured personal version.
        if (AppConfig.PERSONAL_VERSION == Cache.user?.personal_version) {
            mFarmNotice.visibility = View.GONE
        }
        // Top padding equal to the status bar height keeps the filter drawer content below the
        // status bar.
        mRlDrawerLayoutRight.setPadding(0, QMUIStatusBarHelper.getStatusbarHeight(requiredContext), 0, 0)

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = filterAdapter

        // Group rows toggle their children by their expandable flag and return; category and
        // greenhouse rows flip checked and add or remove their id in the view model; any other row
        // is ignored, so only checkable rows reach the final adapter call.
        filterAdapter.setOnItemClickListener { _, position ->
            val item = filterAdapter.getItem(position)
            if (item is FilterGroup) {
                if (item.expandable) {
                    filterAdapter.expand(position)
                } else {
                    filterAdapter.collapse(position)
                }
                return@setOnItemClickListener
            } else if (item is FarmingCate) {
                val cate = item
                cate.checked = !cate.checked
                if (cate.checked) {
                    viewModel.addType(cate.id)
                } else {
                    viewModel.removeType(cate.id)
                }
            } else if (item is FilterGreenHouse) {
                item.checked = !item.checked
                if (item.checked) {
                    viewModel.addGreenHouse(item.id)
                } else {
                    viewModel.removeGreenHouse(item.id)
                }
            } else {
                return@setOnItemClickListener
            }
            filterAdapter.F(position)
        }


        // Runs when an EventClearFilter is posted, dropping every filter selection held by the
        // view model.
        LiveDataRegistry.INSTANCE.listen<EventClearFilter>(this) {
            viewModel.clearFilter()
            // reset the event so it is handled only once
            LiveDataRegistry.INSTANCE.reset(EventClearFilter::class.java)
        }
    }


    private fun observeFarmName() {
        // Every emission of the cached user rewrites the name, so a farm name set below from the
        // arguments lasts only until the LiveData delivers a user.
        Cache.dynamicUser.observe(this, Observer { user -> mTvFarmName.text = user?.farm_name })
        if (selectedFarm != null) {
            mTvFarmName.text = selectedFarm?.farm_name
        }
    }


    private fun setupViewPager() {
        val fragments = ArrayList<NBIBaseFragment>()
        val boardFragment =  NBIHomeBoardFragment()
        boardFragment.attachDrawableHandler(this)
        fragments.add(boardFragment)

        fragments.add(NBIHomeMonitorFragment())
        fragments.add(NBIMessageMainFragment())
        val farmingFragment = NBIHomeFarmingFragment()
        farmingFragment.setFilterView(this)
        fragments.add(farmingFragment)
        val moreFragment = NBIHomeMoreFragment()
        fragments.add(moreFragment)
        val adapter = FragmentListAdapter(fragmentManager, fragments)
        // A limit of 5 is at least the page count minus one, so all five page fragments stay alive
        // when switching.
        mViewPager.offscreenPageLimit = 5
        mViewPager.adapter = adapter
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Selecting the matching tab again lands in the empty onTabReselected, so the tab and
            // pager listeners do not loop. MORE and MASSAGE post their event on each visit,
            // FARMING skips the refresh only on its first visit, and every page change ends with
            // updateAuth.
            override fun onPageSelected(i: Int) {
                kd("position:$i")
                mTabSegment.getTabAt(Pager.clampIndex(i))?.apply {
                    select()
                }
                highlightTab(i)
                currentPager = Pager.fromIndex(Pager.clampIndex(i))
                if (currentPager == Pager.MORE) {//更多界面
                    if (firstMoreSelection) {
                        firstMoreSelection = false
                    }
                    LiveDataRegistry.INSTANCE.post(EventReceivePlan())
                } else if (currentPager == Pager.FARMING) {//耕作管理
                    if (firstFarmingSelection) {
                        firstFarmingSelection = false
                    } else {
                        LiveDataRegistry.INSTANCE.post(EventRefreshFarming())
                    }
                } else if (currentPager == Pager.MASSAGE) {//消息中心
                    LiveDataRegistry.INSTANCE.post(EventRefreshMainMsg())
                }
                viewModel.updateAuth()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        mTabSegment.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Round-tripping through the enum clamps the position into 0..4 before it indexes
                // the tab lists, then the tab gets its normal icon and colour back.
                val pos = Pager.toIndex(Pager.fromIndex(tab.position))
                val icon = when (pos) {
                    1 -> R.drawable.ic_plot
                    2 -> R.drawable.ic_msg
                    3 -> R.drawable.ic_farming
                    4 -> R.drawable.ic_more
                    else -> R.drawable.ic_board
                }
                tabIcons[pos].setImageResource(icon)
                tabTexts[pos].setTextColor(ContextCompat.getColor(requiredContext, R.color.app_icon_normal))
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Setting the pager item triggers onPageSelected above, which performs the
                // highlighting and page events.
                currentPager = Pager.fromIndex(tab.position)
                mViewPager.currentItem = Pager.toIndex(currentPager)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })

        // Initial state: currentPager is BOARD, so pos is 0; tab 0 was already selected by
        // initTabs, and highlightTab paints its pressed look.
        val pos = Pager.clampIndex(Pager.toIndex(currentPager))
        mTabSegment.getTabAt(pos)?.apply {
            select()
        }
        highlightTab(pos)
    }

    /**
     * Read by the drawer listener to tell a programmatic open of the filter drawer on the farming
     * page from other drawer movements.
     */
    private var isDrawerOpening = false
    @SuppressLint("InflateParams")
    private fun initTabs() {

        // Five tabs, one per Pager value; the first is selected before any listener is attached,
        // so that selection triggers no page change.
        mTabSegment.addTab(mTabSegment.newTab(), true)
        mTabSegment.addTab(mTabSegment.newTab())
        mTabSegment.addTab(mTabSegment.newTab())
        mTabSegment.addTab(mTabSegment.newTab())
        mTabSegment.addTab(mTabSegment.newTab())

        mTabSegment.getTabAt(0)?.apply {
            val customView = LayoutInflater.from(requiredContext).inflate(R.layout.item_home_tab_common, null)
            customView.findViewById<ImageView>(butterknife.R.id.icon).setImageResource(R.drawable.ic_board)
            val textView = customView.findViewById<TextView>(R.id.text1)
            textView.setText(R.string.tab_home_board)
            textView.setTextColor(ContextCompat.getColor(requiredContext, R.color.app_icon_pressed))
            tabTexts.add(customView.findViewById<TextView>(R.id.text1))
            tabIcons.add(customView.findViewById<ImageView>(butterknife.R.id.icon))
            this.setCustomView(customView)
        }


        mTabSegment.getTabAt(1)?.apply {
            val customView = LayoutInflater.from(requiredContext).inflate(R.layout.item_home_tab_common, null)
            customView.findViewById<ImageView>(butterknife.R.id.icon).setImageResource(R.drawable.ic_plot)
            customView.findViewById<TextView>(R.id.text1).setText(R.string.tab_more_item_plot)
            tabTexts.add(customView.findViewById<TextView>(R.id.text1))
            tabIcons.add(customView.findViewById<ImageView>(butterknife.R.id.icon))
            // lineCount is only known after layout, so the posted check shrinks the label from
            // 10.2sp to 9.5sp only if the first size still wraps onto two or more lines.
            if (viewModel.isAmerica()) {
                tabTexts[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.2f)

                tabTexts[1].post {
                    if (tabTexts[1].lineCount > 1) {
                        tabTexts[1].setTextSize(TypedValue.COMPLEX_UNIT_SP, 9.5f)
                    }
                }
            }

            this.setCustomView(customView)
        }

        mTabSegment.getTabAt(2)?.apply {
            val customView = LayoutInflater.from(requiredContext).inflate(R.layout.item_home_tab_common, null)
            customView.findViewById<ImageView>(butterknife.R.id.icon).setImageResource(R.drawable.ic_msg)
            customView.findViewById<TextView>(R.id.text1).setText(R.string.tab_home_message)
            tabTexts.add(customView.findViewById<TextView>(R.id.text1))
            tabIcons.add(customView.findViewById<ImageView>(butterknife.R.id.icon))
            this.setCustomView(customView)
        }

        mTabSegment.getTabAt(3)?.apply {
            val customView = LayoutInflater.from(requiredContext).inflate(R.layout.item_home_tab_common, null)
            customView.findViewById<ImageView>(butterknife.R.id.icon).setImageResource(R.drawable.ic_farming)
            customView.findViewById<TextView>(R.id.text1).setText(R.string.tab_home_farming)
            tabTexts.add(customView.findViewById<TextView>(R.id.text1))
            tabIcons.add(customView.findViewById<ImageView>(butterknife.R.id.icon))
            this.setCustomView(customView)
        }

        mTabSegment.getTabAt(4)?.apply {
            val customView = LayoutInflater.from(requiredContext).inflate(R.layout.item_home_tab_common, null)
            customView.findViewById<ImageView>(butterknife.R.id.icon).setImageResource(R.drawable.ic_more)
            customView.findViewById<TextView>(R.id.text1).setText(R.string.tab_home_more)
            tabTexts.add(customView.findViewById<TextView>(R.id.text1))
            tabIcons.add(customView.findViewById<ImageView>(butterknife.R.id.icon))
            this.setCustomView(customView)
        }

        mDrawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {

            }

            override fun onDrawerOpened(drawerView: View) {

            }

            override fun onDrawerClosed(drawerView: View) {

            }

            // On any page but 0 the left menu is closed on each state change, so it can only stay
            // open on the board. The filter drawer is closed on every non-idle change (0 is
            // STATE_IDLE) unless the opening flag is set on page 3. On page 3, reaching idle with
            // the filter drawer closed sends the filter, e.g. after btnFinish closes it.
            override fun onDrawerStateChanged(newState: Int) {
                if (mViewPager.currentItem != 0) {
                    mDrawerLayout.closeDrawer(mSlMenuLayout)
                }
                if ((!isDrawerOpening || mViewPager.currentItem != 3) && newState != 0) {
                    mDrawerLayout.closeDrawer(mRlDrawerLayoutRight)
                }

                if (mViewPager.currentItem == 3) {//耕作界面
                    //关闭筛选界面
                    if (!mDrawerLayout.isDrawerOpen(mRlDrawerLayoutRight) && newState == 0) {
                        viewModel.postFilter()
                    }
                }


            }
        })

    }

    /**
     * Expects a position from 0 to 4 matching the tab lists; anything else falls to the board icon
     * but would still index past the lists.
     */
    private fun highlightTab(position: Int) {
        val icon = when (position) {
            1 -> R.drawable.ic_plot_pressed
            2 -> R.drawable.ic_msg_pressed
            3 -> R.drawable.ic_farming_pressed
            4 -> R.drawable.ic_more_pressed
            else -> R.drawable.ic_board_pressed
        }
        tabIcons[position].setImageResource(icon)
        tabTexts[position].setTextColor(ContextCompat.getColor(requiredContext, R.color.app_icon_pressed))
    }

    override fun onReceiveArguments(arguments: Bundle?) {
        arguments?.run {
            // The nullable cast yields null when the key is absent.
            selectedFarm = getSerializable("KEY_set_farm_obj") as NBISetFarmBean?
            val pushScene = getSerializable("KEY_push_scene_obj") as NBIPushSceneBean<*>?
        }

    }


    /**
     * The two navigation targets close every drawer before the new fragment starts; reset and
     * finish stay on this screen and return early, and ids not listed do nothing.
     */
    @OnClick
    internal fun onClick(view: View) {
        val target = when (view.id) {
            R.id.changeFarm -> {//切换组织
                mDrawerLayout.closeDrawers()
                NBISelectFarmFragment(true)
            }
            R.id.farmNotice -> {//组织消息
                mDrawerLayout.closeDrawers()
                NBINoticeMsgFragment().apply {
                    arguments = Bundle()
                }
            }
            R.id.btnReset -> {
                filterAdapter.resetChecked()
                // Clears the checked marks in the list and the selections in the view model
                // together, leaving the filter drawer open.
                viewModel.reset()
                return
            }
            R.id.btnFinish -> {
                // Closing here lets the drawer listener call postFilter once the drawer settles
                // closed on the farming page.
                mDrawerLayout.closeDrawer(mRlDrawerLayoutRight)
                return
            }
            else -> return
        }

        startFragmentForResult(target)
    }

    /**
     * Selects the clamped tab and also sets the pager directly, so the requested page is shown
     * even if the tab was already selected.
     */
    override fun onEvent(event: BaseEvent) {
        super.onEvent(event)
        if (event is PagerSwitchEvent) {//fragment切换
            mTabSegment.getTabAt(Pager.clampIndex(Pager.toIndex(event.mNeedToSelect)))?.apply {
                select()
            }
            mViewPager.currentItem = Pager.toIndex(event.mNeedToSelect)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onPageStart in onResume so Umeng analytics records the time this screen is
        // visible.
        MobclickAgent.onPageEnd(HomeFragment::class.java.simpleName)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(HomeFragment::class.java.simpleName)
    }

    override fun loadData() {
        // The flag is cleared before the check, so repeated loadData calls start at most one
        // upgrade check until the cache sets it again.
        if (Cache.needCheckUpdate()) {
            Cache.setCheckUpdate(false)
            checkAppUpdate()
        }
    }

    private var firstMoreSelection = true
    /**
     * Lets the first visit to the farming page skip the EventRefreshFarming post; later visits
     * post it.
     */
    private var firstFarmingSelection = true


    private fun checkAppUpdate() {
        // The listener is installed before checkUpgrade so the callbacks from this check reach it.
        Beta.upgradeStateListener = upgradeListener
        viewModel.clearBeta()
        Beta.checkUpgrade()
    }

    /**
     * Built when the fragment is constructed, so it exists before loadData can reach
     * checkAppUpdate.
     */
    private val upgradeListener = UpgradeListener()

    /**
     * A nested class without inner, so it holds no reference to the fragment; each callback only
     * hands a labelled string with its flag to kd and changes no state.
     */
    private class UpgradeListener : UpgradeStateListener {
        override fun onUpgradeSuccess(b: Boolean) {
            kd("onUpgradeSuccess中:" + b)
        }

        override fun onUpgradeFailed(b: Boolean) {
            kd("onUpgradeFailed中:" + b)
        }

        override fun onUpgrading(b: Boolean) {
            kd("onUpgrading中:" + b)
        }

        override fun onDownloadCompleted(b: Boolean) {
            kd("onDownloadCompleted中:" + b)
        }

        override fun onUpgradeNoVersion(b: Boolean) {
            kd("onUpgradeNoVersion中:" + b)
        }
    }
}
