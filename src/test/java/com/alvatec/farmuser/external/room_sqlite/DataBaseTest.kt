package com.alvatec.farmuser.external.room_sqlite

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.alvatec.farmuser.database.DatabaseInitPresenter
import com.alvatec.farmuser.external.room_sqlite.entity.MsgOverviewEntity
import com.alvatec.farmuser.external.room_sqlite.entity.StaffUserEntity
import com.alvatec.farmuser.userplan.DatabaseResetPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class DataBaseTest {
    private lateinit var db: DataBase

    @Before
    fun open() {
        // Room's query executor runs inline, on the worker thread that calls init() or reset().
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            override fun isMainThread() = false
        })
        db = DataBase.getInstance(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() {
        db.close()
        DataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ArchTaskExecutor.getInstance().setDelegate(null)
        stopKoin() // NBIApplication starts Koin again in the next test's application
    }

    // Room refuses database work on the main thread, which runs the test, so each test runs on a
    // worker thread; a failure there is thrown again here.
    private fun io(block: () -> Unit): Unit = Executors.newSingleThreadExecutor().run {
        try { submit(block).get(); Unit } catch (e: ExecutionException) { throw e.cause!! } finally { shutdown() }
    }

    private fun count(sql: String, vararg args: Any?): Int =
        db.query(sql, args).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun staffUserWrittenThroughTheDaoReadsBackAndIsDeletedByToken() = io {
        val user = StaffUserEntity().apply {
            userId = "u1"; token = "t1"; userName = "Li"; greenAmount = 3; roleLevel = "2"
        }
        db.staffUserDao().insert(user)
        db.staffUserDao().insert(user.apply { userName = "Wang" })

        db.query("select user_name, green_amount, role_level from StaffUserEntity where user_id = ?", arrayOf("u1")).use {
            assertEquals(1, it.count)
            it.moveToFirst()
            assertEquals("Wang", it.getString(0))
            assertEquals(3, it.getInt(1))
            assertEquals("2", it.getString(2))
        }

        db.staffUserDao().deleteByToken("t1")
        assertEquals(0, count("select count(*) from StaffUserEntity where user_id = ?", "u1"))
    }

    @Test
    fun msgOverviewGetsAKeyIsUpdatedAndIsDeletedByOwner() = io {
        val dao = db.msgOverviewDao()
        dao.insert(MsgOverviewEntity().apply { msgType = "plan"; unread = "2"; ownerUserId = "u1"; ownerFarmId = "f1" })
        dao.insert(MsgOverviewEntity().apply { msgType = "alarm"; unread = "0"; ownerUserId = "u1"; ownerFarmId = "f2" })

        val id = db.query("select self_auto_id from MsgOverviewEntity where msg_type = ?", arrayOf("plan"))
            .use { it.moveToFirst(); it.getLong(0) }
        assertTrue(id > 0)
        dao.update(MsgOverviewEntity().apply {
            selfAutoId = id; msgType = "plan"; unread = "0"; latest = "done"; ownerUserId = "u1"; ownerFarmId = "f1"
        })
        db.query("select unread, latest from MsgOverviewEntity where self_auto_id = ?", arrayOf(id)).use {
            it.moveToFirst()
            assertEquals("0", it.getString(0))
            assertEquals("done", it.getString(1))
        }

        dao.deleteByOwner("u1", "f1")
        assertEquals(0, count("select count(*) from MsgOverviewEntity where owner_farm_id = ?", "f1"))
        assertEquals(1, count("select count(*) from MsgOverviewEntity where owner_farm_id = ?", "f2"))
    }

    @Test
    fun initPresenterOpensTheDatabaseAndResetPresenterEmptiesIt() = io {
        DatabaseInitPresenter(RuntimeEnvironment.getApplication())
        assertTrue(db.isOpen)
        db.staffUserDao().insert(StaffUserEntity().apply { userId = "u2" })
        db.msgOverviewDao().insert(MsgOverviewEntity().apply { ownerUserId = "u2" })

        DatabaseResetPresenter(RuntimeEnvironment.getApplication())
        assertEquals(0, count("select count(*) from StaffUserEntity"))
        assertEquals(0, count("select count(*) from MsgOverviewEntity"))
    }
}
