/*
 * Tests ModeDispatcher, whose integer mode chooses what each of its interface methods does. Each
 * test builds a dispatcher with one mode and checks the branch taken, usually beside a mode that
 * falls through to the default. Renumbering a mode therefore breaks the matching assertion.
 */
package app.dispatch

import android.os.Looper
import androidx.media3.decoder.midi.MidiExtractor
import androidx.media3.effect.DefaultVideoFrameProcessor
import com.cashfree.pg.core.api.utils.AnalyticsUtil
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import compat.LegacyStorage
import config.StorageConfig
import element.Element
import entry.KeyValue
import injection.Key
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import library.LibraryCollector
import library.LibraryInfo
import media.ResourceHolder
import model.Payload
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import playback.PlaybackSession
import playback.PlaybackState
import registry.Registry
import storage.DefaultStorage
import storage.SecondaryStorage
import tasks.PendingTask
import track.TrackItem

@RunWith(RobolectricTestRunner::class)
class ModeDispatcherTest {
    @Test
    fun applyPicksTheFieldByMode() {
        // Modes 0 and 13 wrap a TrackItem's value in a one-element list, and mode 14 gives the
        // object's simple class name. Mode 16 reads an Element's content, and modes 17 and 3 read
        // a KeyValue's key and value.
        assertEquals(listOf("v"), ModeDispatcher(0).apply(TrackItem("v")))
        assertEquals(listOf("v"), ModeDispatcher(13).apply(TrackItem("v")))
        assertEquals("MidiExtractor", ModeDispatcher(14).apply(MidiExtractor()))
        assertEquals("c", ModeDispatcher(16).apply(Element("c")))
        assertEquals("k", ModeDispatcher(17).apply(KeyValue("k", "v")))
        assertEquals("v", ModeDispatcher(3).apply(KeyValue("k", "v")))
    }

    @Test
    fun applyEncodesAPayloadAsJson() {
        // Mode 8 turns a Payload into UTF-8 JSON bytes, matching what Codecs.encoder writes.
        assertEquals("{\"a\":1}", String(ModeDispatcher(8).apply(Payload(mapOf("a" to 1))) as ByteArray))
    }

    @Test
    fun applyListsSessionContentsOnItsThreadOnly() {
        // Mode 4 lists the contents of the session's entries, but only on the main looper's
        // thread. From another thread the call fails with IllegalStateException, which is caught
        // on that thread and checked after join.
        val session = PlaybackSession(Looper.getMainLooper(), PlaybackState(listOf(Element("x"), Element("y"))))
        assertEquals(listOf("x", "y"), ModeDispatcher(4).apply(session))
        var error: Throwable? = null
        thread { error = runCatching { ModeDispatcher(4).apply(session) }.exceptionOrNull() }.join()
        assertTrue(error is IllegalStateException)
    }

    @Test
    fun onCompleteGives403InMode6() {
        // Mode 6 completes with 403, and the default mode gives -1.
        assertEquals(403, ModeDispatcher(6).onComplete(PendingTask()))
        assertEquals(-1, ModeDispatcher(0).onComplete(PendingTask()))
    }

    @Test
    fun extractorConstructorIsMidiUnlessFlac() {
        // Mode 23 yields no constructor, and the default yields MidiExtractor's public no-argument
        // constructor.
        assertNull(ModeDispatcher(23).loadExtractorConstructor())
        assertEquals(MidiExtractor::class.java.getConstructor(), ModeDispatcher(0).loadExtractorConstructor())
    }

    @Test
    fun acceptReleasesOrShutsDown() {
        var released = false
        // Mode 15 releases the holder's resource, and the default mode shuts down an
        // ExecutorService it is given.
        ModeDispatcher(15).accept(ResourceHolder { released = true })
        assertTrue(released)
        val executor = Executors.newSingleThreadExecutor()
        ModeDispatcher(0).accept(executor)
        assertTrue(executor.isShutdown)
    }

    @Test
    fun createSharesOneTracker() {
        // Mode 1 builds a FirebaseInstallationsRegistrar. Modes 0 and 2 build LibraryCollectors
        // from the registry's LibraryInfo set, or from an empty set when the key is absent, and
        // both must hold the same tracker object.
        val infos = setOf<Any>(LibraryInfo("lib", "1"))
        // The set is keyed by LibraryInfo's class, so a lookup with any Key of that class finds
        // it.
        val registry = Registry(mapOf(Key.of(LibraryInfo::class.java) to infos))
        assertTrue(ModeDispatcher(1).create(registry) is FirebaseInstallationsRegistrar)
        val first = ModeDispatcher(0).create(registry) as LibraryCollector
        val second = ModeDispatcher(2).create(Registry(emptyMap())) as LibraryCollector
        assertSame(infos, first.libraries)
        assertTrue(second.libraries.isEmpty())
        assertSame(first.tracker, second.tracker)
    }

    @Test
    fun getGivesTheBuilderClassExceptInMode19() {
        // Mode 19 throws IllegalStateException, and the default returns the Builder class object
        // itself, not an instance of it.
        assertThrows(IllegalStateException::class.java) { ModeDispatcher(19).get() }
        assertEquals(DefaultVideoFrameProcessor.Factory.Builder::class.java, ModeDispatcher(0).get())
    }

    @Test
    fun createStoragePicksTheKind() {
        val context = RuntimeEnvironment.getApplication()
        // Mode 25 makes LegacyStorage, mode 26 makes SecondaryStorage and the default makes plain
        // DefaultStorage. Comparing exact classes rules out subclasses passing.
        assertEquals(LegacyStorage::class.java, ModeDispatcher(25).createStorage(context, StorageConfig()).javaClass)
        assertEquals(SecondaryStorage::class.java, ModeDispatcher(26).createStorage(context, StorageConfig()).javaClass)
        assertEquals(DefaultStorage::class.java, ModeDispatcher(0).createStorage(context, StorageConfig()).javaClass)
    }

    @Test
    fun cSetsTheAnalyticsFlag() {
        ModeDispatcher(0).c(true)
        assertEquals(true, AnalyticsUtil.enabled)
    }
}
