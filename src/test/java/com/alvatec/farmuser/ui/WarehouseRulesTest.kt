package com.alvatec.farmuser.ui

import androidx.fragment.app.FragmentActivity
import com.alvatec.farmuser.StandInApp
import com.alvatec.farmuser.bean.NBIInOutRepositoryTypeBean
import com.alvatec.farmuser.bean.NBIManageGoodsBean
import com.alvatec.farmuser.bean.NBIMissionInfoBean
import com.alvatec.farmuser.bean.NBIStoreBean
import com.alvatec.farmuser.data.InPutGoodsUnit
import com.alvatec.farmuser.data.Observer
import com.alvatec.farmuser.data.RecoveryStatistics
import com.alvatec.farmuser.data.retrofit.Repository
import com.alvatec.farmuser.data.viewmodel.repository.HarvestViewModel
import com.alvatec.farmuser.data.viewmodel.repository.InPutRepositoryViewModel
import com.alvatec.farmuser.ui.adapter.InRepositoryBatchAdapter
import com.alvatec.farmuser.ui.fragment.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/**
 * The rules the warehouse and harvest jobs rest on, through the app's own view models, signed in against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class WarehouseRulesTest {
    private val run = StandInApp()
    private lateinit var repository: Repository

    @Before
    fun signIn() {
        // Signs in with a phone number and password on the launched screen, then takes the
        // activity opened next; shown checks that it displays HomeFragment before any test runs.
        val home = run.launchToMain().also { run.logIn(it, "13800000000", "farm1234") }.let { run.followToNext() as FragmentActivity }
        run.shown(home, HomeFragment::class.java)
        repository = GlobalContext.get().get()
    }

    @After
    fun stopApp() = run.close()

    /** Runs [call] with an observer and waits for its answer. */
    private fun <T> answer(call: (Observer<T>) -> Unit): T {
        // Unit marks "no answer yet" because null is a valid answer for the nullable types asked
        // for below; the wait ends on the first value that isn't Unit.
        var result: Any? = Unit
        call(Observer({ error("the stand-in refused ($it)") }) { result = it })
        run.waitFor("the answer") { result != Unit }
        @Suppress("UNCHECKED_CAST") return result as T
    }

    /**
     * Sums every stock row of goods 71 in warehouse 91, the same ids the lines and headers below
     * use, so several rows for that pair add up.
     */
    private fun fertilizerInMainStore() = run.server!!.table("stock").map { it.asJsonObject }
        .filter { it["goods_id"].asInt == 71 && it["warehouse_id"].asInt == 91 }.sumOf { it["amount"].asDouble }

    @Test
    fun stockInAddsInTheBaseUnitAndStockOutTakesAway() {
        val model = InPutRepositoryViewModel(repository, run.app)
        val units = answer<List<InPutGoodsUnit>?> { model.getGoodsUnitList("71", it) }!!
        assertEquals(listOf("kg", "bag"), units.map { it.unit_name })
        // The unit position indexes mUnitList, so 0 is kg and 1 is bag, as asserted above.
        fun line(unit: Int, amount: Float) = NBIManageGoodsBean().apply {
            goods_id = "71"
            mUnitList = ArrayList(units)
            selectedUnitPosition = unit
            userAmount = amount
        }
        fun header(type: String) = InRepositoryBatchAdapter.HeaderData().apply {
            store = NBIStoreBean().apply { store_id = "91" }
            repositoryType = NBIInOutRepositoryTypeBean(type, null)
            worker = NBIMissionInfoBean.NBIWorkerBean().apply { user_id = "2" }
            time = System.currentTimeMillis() / 1000
        }
        assertEquals(500.0, fertilizerInMainStore(), 1e-9)
        // in: 2 bags of 25 kg
        answer<Any?> { model.submit(header("1"), arrayListOf(line(1, 2f)), it) }
        // 500 + 2 × 25 = 550: the bag amount is turned into kilograms before it reaches the table.
        assertEquals(550.0, fertilizerInMainStore(), 1e-9)
        // out: 30 kg
        model.isInHouse = false
        answer<Any?> { model.submit(header("3"), arrayListOf(line(0, 30f)), it) }
        // Position 0 picks kg, so 30 comes off unchanged: 550 − 30 = 520.
        assertEquals(520.0, fertilizerInMainStore(), 1e-9)
    }

    @Test
    fun harvestTotalCountsTheRecordsOfTheChosenDayMonthAndYear() {
        val now = System.currentTimeMillis() / 1000
        val today = run.server!!.table("harvests")
        today.add(com.google.gson.JsonParser.parseString(
            """{"id": 119, "farm_id": 1, "plant_id": 21, "green_house_id": 11, "sub_green_house_id": 21, "crop_id": 1, "spec_id": 1,
               "crop_level": 1, "amount": "7", "user_ids": "1", "recovery_time": $now}""").asJsonObject)
        // the records of the span that holds this moment: the same calendar day, month or year (the types' order) as now
        fun date(seconds: Long) = Calendar.getInstance().apply { timeInMillis = seconds * 1000 }
        // Fields that must equal now's for a record to count, paired in order with model.types:
        // day by year and day of year, month by year and month, year alone.
        val spans = listOf(listOf(Calendar.YEAR, Calendar.DAY_OF_YEAR), listOf(Calendar.YEAR, Calendar.MONTH), listOf(Calendar.YEAR))
        val model = HarvestViewModel(repository, run.app)
        for ((type, span) in model.types.zip(spans)) {
            model.updateType(type)
            model.setRefresh()
            // Cleared so the wait below sees this type's total, not the one left from the previous
            // pass.
            model.amount.value = null
            // The returned list isn't checked; the total arrives separately in amount.
            answer<List<RecoveryStatistics>> { model.getRecoveryStatisticsList(it) }
            run.waitFor("the total") { model.amount.value != null }
            // Computed over the whole table, seeded rows included, in the default time zone
            // Calendar uses; the added row, for one, contributes 7 to all three totals.
            val expected = today.map { it.asJsonObject }
                .filter { record -> span.all { date(record["recovery_time"].asLong)[it] == date(now)[it] } }
                .sumOf { it["amount"].asDouble }
            // The type's value names the failing span in the message.
            assertEquals(type.value, expected, model.amount.value!!.toDouble(), 1e-9)
        }
    }
}
