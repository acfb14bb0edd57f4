/*
 * Runs four features in turn on one activity: resizing a photo, starting the loading animation,
 * bumping table versions and reading the first broadcast state. Each result is printed rather than
 * asserted, so the output shows expected values without failing on them.
 */
package example

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Animatable
import androidx.appcompat.widget.AppCompatImageView
import app.bridge.AppBridge
import app.state.StateHolder
import app.state.StateTracker
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stateflow.SharedState

// Uses the library as an app does and prints each result: mvn test -Dtest=Example
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Example {
    @Test
    fun run() = runBlocking<Unit> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val photo = File(activity.cacheDir, "photo.jpg")
        // A 640 by 480 RGB_565 bitmap encoded as JPEG at quality 90 gives a real file to resize;
        // native graphics mode makes the encoding work.
        photo.outputStream().use { Bitmap.createBitmap(640, 480, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Fitting 640 by 480 into 320 by 320 halves both sides, so the print should read 320x240.
        val scaled = AppBridge(activity).resizeImage(photo.path, 320.0, 320.0, 80)
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(scaled, bounds)
        println("resized ${photo.name} 640x480 to ${File(scaled).name} ${bounds.outWidth}x${bounds.outHeight}")

        val view = AppCompatImageView(activity)
        AppBridge(view).startLoadingAnimation()
        println("loading animation running: ${(view.drawable as Animatable).isRunning}")

        val versions = SharedState(intArrayOf(1, 1, 1))
        // Ids 0 and 2 are each bumped once, so the versions print as [2, 1, 2].
        AppBridge(versions).incrementTableVersions(setOf(0, 2))
        println("table versions: ${(versions.snapshot() as IntArray).toList()}")

        activity.sendStickyBroadcast(Intent("example.STATE").putExtra("level", 42))
        // first returns the sticky intent sent just before and then stops collecting, so no looper
        // idling is needed and the print shows level 42.
        val state = StateHolder(StateTracker(activity, "example.STATE")).track().first() as Intent
        println("first state: ${state.action} level ${state.getIntExtra("level", 0)}")
    }
}
