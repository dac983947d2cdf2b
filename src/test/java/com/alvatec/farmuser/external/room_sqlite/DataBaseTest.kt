/*
 * Checks that DatabaseInitPresenter opens the Room DataBase singleton and that
 * DatabaseResetPresenter empties its tables. open swaps in an inline TaskExecutor before calling
 * getInstance. close resets the singleton's private instance field by reflection and clears the
 * executor delegate, so every test gets a new database. The test body runs through io, which
 * executes it on one worker thread and rethrows any failure on the test thread.
 */
package com.alvatec.farmuser.external.room_sqlite

import androidx.arch.core.executor.ArchTaskExecutor
import androidx.arch.core.executor.TaskExecutor
import com.alvatec.farmuser.database.DatabaseInitPresenter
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
    /**
     * The singleton the presenters are expected to act on; the test queries it directly.
     */
    private lateinit var db: DataBase

    @Before
    fun open() {
        // Room's query executor runs inline, on the worker thread that calls init() or reset().
        ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
            override fun executeOnDiskIO(runnable: Runnable) = runnable.run()
            override fun postToMainThread(runnable: Runnable) = runnable.run()
            // Answers false, so work run inline is never treated as main-thread work.
            override fun isMainThread() = false
        })
        db = DataBase.getInstance(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() {
        db.close()
        // Clears the cached singleton, so the next getInstance builds a new database instead of
        // returning this closed one.
        DataBase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        ArchTaskExecutor.getInstance().setDelegate(null)
        stopKoin() // NBIApplication starts Koin again in the next test's application
    }

    // Room refuses database work on the main thread, which runs the test, so each test runs on a
    // worker thread; a failure there is thrown again here.
    private fun io(block: () -> Unit): Unit = Executors.newSingleThreadExecutor().run {
        // get() waits for the block to finish. A failure arrives wrapped in ExecutionException, so
        // its cause is rethrown and the test fails with the original assertion error. shutdown in
        // finally frees the thread either way.
        try { submit(block).get(); Unit } catch (e: ExecutionException) { throw e.cause!! } finally { shutdown() }
    }

    /**
     * Reads the first column of the first row, which suits single-value queries such as count(*);
     * use closes the cursor.
     */
    private fun count(sql: String, vararg args: Any?): Int =
        db.query(sql, args).use { it.moveToFirst(); it.getInt(0) }

    @Test
    fun initPresenterOpensTheDatabaseAndResetPresenterEmptiesIt() = io {
        DatabaseInitPresenter(RuntimeEnvironment.getApplication())
        assertTrue(db.isOpen)
        val sql = db.openHelper.writableDatabase
        // Puts one row into each table the reset must clear, written through the raw SQLite helper
        // with only a few columns set.
        sql.execSQL("insert into StaffUserEntity (user_id, green_amount) values (?, 0)", arrayOf("u2"))
        sql.execSQL("insert into MsgOverviewEntity (owner_user_id) values (?)", arrayOf("u2"))
        sql.execSQL("insert into MsgOverviewIndexedEntity (owner_user_id) values (?)", arrayOf("u2"))

        DatabaseResetPresenter(RuntimeEnvironment.getApplication())
        for (table in listOf("StaffUserEntity", "MsgOverviewEntity", "MsgOverviewIndexedEntity"))
            // A count of zero in each of the three tables shows the reset emptied them all.
            assertEquals(0, count("select count(*) from $table"))
    }
}
