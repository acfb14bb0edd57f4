/*
 * Robolectric tests that pin down AppBridge. Each test builds the bridge around the one object a
 * feature needs and then drives that feature through a single call. Most tests check effects on
 * real framework objects, such as view tints and drawables, preference files, SQLite tables,
 * broadcast result codes and temp files. The menu tests use a CompatDelegate whose window callback
 * records into the closed and opened lists. ClockState is reset in a finally block so other tests
 * never see a clock value.
 */
package app.bridge

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.ExifInterface
import android.os.Looper
import android.util.Log
import android.view.Menu
import android.view.View
import android.view.Window
import android.widget.FrameLayout
import android.widget.PopupMenu
import androidx.appcompat.widget.AppCompatImageView
import androidx.profileinstaller.ProfileInstallReceiver
import channel.CallResult
import com.cashfree.pg.core.api.CFTheme
import compat.CompatDelegate
import compat.PanelState
import io.flutter.plugin.platform.PlatformView
import io.flutter.plugin.platform.g_2
import java.io.File
import java.io.IOException
import java.nio.channels.Channels
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import me.carda.awesome_notifications.core.exceptions.AwesomeNotificationsException
import menu.MenuModel
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import player.PlayerHandler
import providers.ContextProvider
import secure.EncryptedPrefs
import sinks.SinkAdapter
import stateflow.SharedState
import storage.PlainPrefs
import streams.StreamPlugin
import timing.ClockState
import ui.ViewListener

@RunWith(RobolectricTestRunner::class)
class AppBridgeTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Every panel close seen by the recording window callback, as a feature id and menu pair, in
     * call order.
     */
    private val closed = mutableListOf<Pair<Int, Menu>>()
    /**
     * Every menu open seen by the recording window callback, as a feature id and menu pair, in
     * call order.
     */
    private val opened = mutableListOf<Pair<Int, Menu>>()
    /**
     * A top-level menu taken from a PopupMenu anchored to a detached view; its rootMenu is itself.
     */
    private val root = MenuModel(PopupMenu(app, View(app)).menu)
    /**
     * A submenu whose parent is root, so rootMenu on it walks up to root.
     */
    private val sub = MenuModel(root.addSubMenu("sub"), root)

    /**
     * Builds an Activity and drives it through create, start and resume, so its window and cache
     * directory exist.
     */
    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun delegate(): CompatDelegate {
        val window = activity().window
        val wrapped = window.callback
        // Delegates to the activity's own callback so every other call still reaches it, and
        // overrides only the two calls the menu tests observe.
        window.callback = object : Window.Callback by wrapped {
            override fun onPanelClosed(featureId: Int, menu: Menu) { closed += featureId to menu }
            override fun onMenuOpened(featureId: Int, menu: Menu): Boolean { opened += featureId to menu; return true }
        }
        return CompatDelegate(window)
    }

    @Test
    fun themeTintsEnabledAndDisabledStates() {
        // Tinting from a red theme must give red for the enabled state. Any state set without
        // enabled, such as the empty one, must give white.
        val view = AppCompatImageView(app)
        AppBridge(view, CFTheme("#FF0000"))
        assertEquals(Color.RED, view.imageTintList!!.getColorForState(intArrayOf(android.R.attr.state_enabled), 0))
        assertEquals(Color.WHITE, view.imageTintList!!.getColorForState(intArrayOf(), 0))
    }

    @Test
    fun prefsFollowTheManifestFlag() {
        assertTrue(AppBridge(app, "prefs").target is EncryptedPrefs)
        // With no flag the bridge picks EncryptedPrefs. Only an explicit false in the package
        // meta-data picks PlainPrefs, and dropping the whole bundle goes back to EncryptedPrefs.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo!!
        info.metaData.putBoolean("cashfree_pg_core_encrypt_pref_enabled", false)
        assertTrue(AppBridge(app, "prefs").target is PlainPrefs)
        info.metaData = null
        assertTrue(AppBridge(app, "prefs").target is EncryptedPrefs)
    }

    @Test
    fun wrapGivesTheKeyPrefixInHex() {
        // Pins the exact text produced for 7, so any change to the prefix, the padding or the
        // digit case breaks it.
        assertEquals("0100000007", AppBridge.wrap(7).text())
    }

    @Test
    fun digitsAndMarkersOnly() {
        // Digits and the two markers # and * pass, while letters and other punctuation such as /
        // fail. Characters are passed in as their code values.
        assertTrue("09#*".all { AppBridge.isDigitOrMarker(it.code) })
        assertFalse("a/".any { AppBridge.isDigitOrMarker(it.code) })
    }

    @Test
    fun animationsRunFromThePinnedDrawables() {
        // Each start call puts a new AnimationDrawable on the view and starts it. The resource ids
        // are pinned, so renumbering the drawables fails this test.
        val view = AppCompatImageView(app)
        AppBridge(view).startLoadingAnimation()
        val loading = view.drawable as AnimationDrawable
        assertTrue(loading.isRunning)
        assertEquals(2131230864, shadowOf(loading).createdFromResId)
        AppBridge(view).startSuccessAnimation()
        assertTrue((view.drawable as AnimationDrawable).isRunning)
        assertEquals(2131230863, shadowOf(view.drawable).createdFromResId)
    }

    @Test
    fun closeMenuClosesTheRootPanel() {
        // Closing root with allMenusAreClosing false shuts its panel without a report. With true,
        // the close is reported once as feature 0 and root. Closing the submenu resolves to root's
        // panel and reports root even with false.
        val delegate = delegate()
        val panel = PanelState(0, root)
        // A null slot ahead of the panel checks that the panel lookup steps over empty entries.
        delegate.panels = arrayOf(null, panel)
        AppBridge(delegate).onCloseMenu(root, false)
        assertFalse(panel.open)
        assertTrue(closed.isEmpty())
        // The panel is reopened between calls because closePanel reports only a panel that is
        // still open.
        panel.open = true
        AppBridge(delegate).onCloseMenu(root, true)
        assertEquals(listOf(0 to root), closed)
        closed.clear()
        panel.open = true
        AppBridge(delegate).onCloseMenu(sub, false)
        assertFalse(panel.open)
        assertEquals(0 to root, closed.first())
    }

    @Test
    fun openSubMenuReportsRootMenusOnly() {
        // With the action bar enabled, opening a submenu returns true without reaching the window
        // callback. Only the root menu is passed on, as feature 108 with that menu.
        val delegate = delegate().apply { actionBarEnabled = true }
        assertTrue(AppBridge(delegate).onOpenSubMenu(sub))
        assertTrue(opened.isEmpty())
        assertTrue(AppBridge(delegate).onOpenSubMenu(root))
        assertEquals(listOf(108 to root), opened)
    }

    @Test
    fun disposingDisposesAKnownViewAndLogsAnUnknownOne() {
        var disposed = false
        // Id 4 gets a PlatformView whose dispose sets the flag, and id 3 gets only a string. Id 4
        // must be disposed and removed with nothing logged. Id 3 must be removed with an error
        // logged under PlatformViewsController2.
        val controller = g_2().apply { H.put(3, "view"); B.put(4, PlatformView { disposed = true }) }
        AppBridge(controller).disposePlatformView(4)
        assertTrue(disposed)
        assertNull(controller.B.get(4))
        assertTrue(ShadowLog.getLogsForTag("PlatformViewsController2").isEmpty())
        AppBridge(controller).disposePlatformView(3)
        assertNull(controller.H.get(3))
        assertTrue(ShadowLog.getLogsForTag("PlatformViewsController2").any { it.type == Log.ERROR })
    }

    @Test
    fun incrementTableVersionsBumpsTheGivenIds() {
        // Ids 0 and 2 go from 3 to 4 and from 7 to 8. Id 9 lies past the end of the array and is
        // skipped without throwing. An empty set must leave the very same array in place, so
        // assertSame rules out publishing an equal copy.
        val state = SharedState(intArrayOf(3, 5, 7))
        AppBridge(state).incrementTableVersions(setOf(0, 2, 9))
        assertArrayEquals(intArrayOf(4, 5, 8), state.snapshot() as IntArray)
        val same = state.snapshot()
        AppBridge(state).incrementTableVersions(emptySet())
        assertSame(same, state.snapshot())
    }

    @Test
    fun dispatchSuspendingCollectsTheVersions() = runBlocking<Unit> {
        // The collector must first receive the current array itself. The job is cancelled
        // afterwards because collecting a StateFlow never ends on its own.
        val state = SharedState(intArrayOf(1))
        val got = CompletableDeferred<Any?>()
        val job = launch { AppBridge(state).dispatchSuspending { got.complete(it) } }
        assertSame(state.snapshot(), got.await())
        job.cancel()
    }

    @Test
    fun getOpensTheEventStore() {
        // get returns an EventStoreHelper. Opening the readable database runs onCreate, so the
        // events table must then appear in sqlite_master.
        val helper = AppBridge(object : ContextProvider { override val context: Context = app }).get() as EventStoreHelper
        helper.readableDatabase.rawQuery("SELECT name FROM sqlite_master WHERE name = ?", arrayOf("events"))
            .use { assertTrue(it.moveToFirst()) }
    }

    @Test
    fun handleSendsTheErrorOrTheBytes() {
        // A non-null exception must be answered through error with its code, message and details,
        // and a null one must send the bytes to success. Two calls therefore give exactly two
        // entries, in order.
        val calls = mutableListOf<List<Any?>>()
        val result = object : CallResult {
            override fun success(result: Any?) { calls += listOf(result) }
            override fun error(code: String, message: String?, details: Any?) { calls += listOf(code, message, details) }
        }
        val bytes = byteArrayOf(1)
        AppBridge(result).handle(bytes, AwesomeNotificationsException("c", "m", "d"))
        AppBridge(result).handle(bytes, null)
        assertEquals(listOf(listOf("c", "m", "d"), listOf(bytes)), calls)
    }

    @Test
    fun onResultSetsTheBroadcastResultCode() {
        // Inside an ordered broadcast, the bridge must set the result code to 7 so the final
        // receiver reads it. It must also log the exception as an error under ProfileInstaller.
        app.registerReceiver(object : ProfileInstallReceiver() {
            override fun onReceive(context: Context, intent: Intent) { AppBridge(this).onResult(7, IOException("io")) }
        }, IntentFilter("install"))
        var code = 0
        app.sendOrderedBroadcast(Intent("install"), null, object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { code = resultCode }
        }, null, 0, null, null)
        // Idling the main looper delivers the ordered broadcast and its final receiver before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(7, code)
        assertTrue(ShadowLog.getLogsForTag("ProfileInstaller").any { it.type == Log.ERROR && it.throwable is IOException })
    }

    @Test
    fun hideViewHidesOnlyAttachedViews() {
        // Only a view with a parent is set to GONE, and a loose view stays VISIBLE. The listener
        // still receives 0 for both calls, so it fires whether or not the view was hidden.
        val seen = mutableListOf<Int>()
        val bridge = AppBridge(object : ViewListener { override fun onChanged(visibility: Int) { seen += visibility } })
        val attached = View(app).also { FrameLayout(app).addView(it) }
        val loose = View(app)
        bridge.hideView(attached)
        bridge.hideView(loose)
        assertEquals(View.GONE, attached.visibility)
        assertEquals(View.VISIBLE, loose.visibility)
        assertEquals(listOf(0, 0), seen)
    }

    @Test
    fun channelReadsTheFile() {
        val file = File.createTempFile("channel", null).apply { writeBytes(byteArrayOf(1, 2, 3)) }
        assertArrayEquals(byteArrayOf(1, 2, 3), Channels.newInputStream(AppBridge(file).k()).use { it.readBytes() })
    }

    @Test
    fun updateTimestampTakesTheClockWhenSet() {
        // Without a clock value the handler gets the pinned fallback timestamp. Once ClockState
        // holds 42, the handler takes 42 and refreshes with force true.
        val handler = object : PlayerHandler {
            override var lastTimestamp = 0L
            var forced = false
            override fun refresh(force: Boolean) { forced = force }
        }
        AppBridge(handler).updateTimestamp()
        assertEquals(-9223372036854775807L, handler.lastTimestamp)
        ClockState.hasValue = true
        ClockState.value = 42
        // hasValue is reset in finally so that a failure here cannot leave a clock value behind
        // for other tests.
        try { AppBridge(handler).updateTimestamp() } finally { ClockState.hasValue = false }
        assertEquals(42L, handler.lastTimestamp)
        assertTrue(handler.forced)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun resizeImageScalesIntoTheCacheAndKeepsExif() {
        // A 400 by 300 JPEG fitted into 100 by 100 keeps its 4:3 shape. The width limit gives a
        // scale of 0.25, so the result is 100 by 75, written to the cache as scaled_ plus the
        // source name, with its Make tag copied. Null limits at quality 100 return the source path
        // unchanged, and an unreadable path is returned as given.
        val activity = activity()
        val source = File(activity.cacheDir, "photo.jpg")
        // RGB_565 encoded as JPEG at quality 90 gives a real decodable file. Native graphics mode
        // is what lets Robolectric encode and decode it.
        source.outputStream().use { Bitmap.createBitmap(400, 300, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        ExifInterface(source.path).apply { setAttribute(ExifInterface.TAG_MAKE, "Maker"); saveAttributes() }
        val bridge = AppBridge(activity)
        val out = bridge.resizeImage(source.path, 100.0, 100.0, 90)
        assertEquals(File(activity.cacheDir, "scaled_photo.jpg").path, out)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(out, bounds)
        assertEquals(100 to 75, bounds.outWidth to bounds.outHeight)
        assertEquals("Maker", ExifInterface(out).getAttribute(ExifInterface.TAG_MAKE))
        assertEquals(source.path, bridge.resizeImage(source.path, null, null, 100))
        assertEquals("/no/such.jpg", bridge.resizeImage("/no/such.jpg", 100.0, 100.0, 90))
    }

    @Test
    fun listenSetsTheSinkAndCancelClearsIt() {
        // onListen must store exactly the sink it was handed on the plugin, and onCancel must
        // clear it back to null.
        val plugin = StreamPlugin()
        val sink = SinkAdapter()
        AppBridge(plugin).onListen(null, sink)
        assertSame(sink, plugin.sink)
        AppBridge(plugin).onCancel(null)
        assertNull(plugin.sink)
    }
}
