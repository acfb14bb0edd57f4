/*
 * Routes calls from many unrelated interfaces onto one untyped target field. Each method that uses
 * target casts it to the type it needs, and the cast throws if target holds anything else. The
 * constructors choose target: a theme-tinted image view, a preferences backend picked from
 * manifest meta-data, a work database, or null. The methods cover image-view animations, menu
 * panel closing, platform-view disposal, table version bumps, image resizing, profile-install
 * result logging and stream sink wiring. Nothing is shared between calls except target.
 */
package app.bridge

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Animatable
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.profileinstaller.ProfileInstallReceiver
import androidx.work.impl.WorkDatabase
import callbacks.EventCallback
import callbacks.EventRecord
import channel.CallHandler
import channel.CallResult
import channel.EventOutput
import channel.MethodInvocation
import channel.StreamListener
import com.cashfree.pg.core.api.CFTheme
import com.google.crypto.tink.internal.OutputPrefixUtil
import compat.CompatDelegate
import compat.PanelState
import crypto.KeyConverters
import handlers.MethodHandler
import imaging.ExifCopier
import inject.InstanceSource
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.Serializable
import java.nio.channels.FileChannel
import me.carda.awesome_notifications.core.completion_handlers.BitmapCompletionHandler
import me.carda.awesome_notifications.core.exceptions.AwesomeNotificationsException
import media.ExifData
import menu.MenuCallback
import menu.MenuModel
import observing.StateCollector
import player.PlayerHandler
import profile.InstallDiagnostics
import providers.ContextProvider
import resources.Drawables
import secure.EncryptedPrefs
import sinks.SinkAdapter
import stateflow.SharedState
import storage.PlainPrefs
import streams.StreamPlugin
import text.TextSource
import timing.ClockState
import ui.ViewListener
import util.DebugValues

/**
 * Only one interface's methods are meaningful for a given instance, because target can satisfy
 * only the casts that match its runtime type.
 */
class AppBridge(
    @JvmField var target: Any? // Can be any of the target classes
) :
    InstanceSource,
    InstallDiagnostics,
    EventCallback,
    StreamListener,
    MenuCallback,
    TextSource,
    org.chromium.net.c_2,
    BitmapCompletionHandler,
    CallHandler {
    
    constructor() : this(null as Any?)
    
    /**
     * The enabled state gets the theme's primary text colour and the disabled state gets white. A
     * primaryTextColor string that Color.parseColor cannot read throws before the tint is applied.
     */
    constructor(imageView: AppCompatImageView, theme: CFTheme) : this(imageView) {
        val colors = intArrayOf(Color.parseColor(theme.primaryTextColor), Color.WHITE)
        val states = arrayOf(
            intArrayOf(android.R.attr.state_enabled),
            intArrayOf(-android.R.attr.state_enabled)
        )
        imageView.imageTintList = ColorStateList(states, colors)
    }
    
    constructor(context: Context, databaseName: String) : this(
        createBackend(context, databaseName)
    )
    
    constructor(workDatabase: WorkDatabase) : this(workDatabase as Any)

    companion object {
        private fun createBackend(context: Context, name: String): Any {
            // Encryption defaults to on when the meta-data or its key is absent or the package
            // lookup fails.
            val encryptEnabled = try {
                context.packageManager
                    .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                    .metaData?.getBoolean("cashfree_pg_core_encrypt_pref_enabled", true) ?: true
            } catch (e: PackageManager.NameNotFoundException) {
                true
            }
            // Any exception while building EncryptedPrefs also falls back to PlainPrefs, so the
            // constructor never fails on the encrypted path.
            return try {
                if (encryptEnabled) EncryptedPrefs(context, name) else PlainPrefs(context, name)
            } catch (e: Exception) {
                PlainPrefs(context, name)
            }
        }

        fun wrap(id: Int): AppBridge = AppBridge(KeyConverters.convert(OutputPrefixUtil.getTinkOutputPrefix(id).toByteArray()))
        
        // Takes a character code and is true only for the character codes of '0' to '9', '#' and
        // '*'.
        fun isDigitOrMarker(c: Int): Boolean = c in 0x30..0x39 || c == 0x23 || c == 0x2a
    }

    /**
     * The drawable must be Animatable, or the cast after setImageDrawable throws.
     */
    fun startLoadingAnimation() {
        val imageView = target as AppCompatImageView
        val drawable = Drawables.load(
            imageView.context,
            2131230864
        )
        imageView.setImageDrawable(drawable)
        (imageView.drawable as Animatable).start()
    }

    override fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean) {
        val delegate = target as CompatDelegate
        val root = menu.rootMenu()
        val panels = delegate.panels
        val count = panels?.size ?: 0
        var found: PanelState? = null
        // Null panel entries are skipped, and the first panel whose menu is the same instance as
        // the root wins. If none matches, nothing is closed.
        for (i in 0 until count) {
            val panel = panels!![i] ?: continue
            if (panel.menu === root) { found = panel; break }
        }
        // A submenu closes its root panel after reporting onPanelClosed, always flushing; a root
        // menu passes the caller's allMenusAreClosing flag.
        if (found != null) {
            if (root !== menu) {
                delegate.onPanelClosed(found.featureId, found, root)
                delegate.closePanel(found, true)
            } else {
                delegate.closePanel(found, allMenusAreClosing)
            }
        }
    }

    fun disposePlatformView(platformViewId: Int) {
        val controller = target as io.flutter.plugin.platform.g_2
        // The id is removed from H before the lookup in B, so it is gone from H even when no view
        // is found.
        controller.H.remove(platformViewId)
        val view = controller.B.get(platformViewId)
        // A known view is removed from B before dispose() runs. An unknown id only logs an error.
        if (view != null) {
            controller.B.remove(platformViewId)
            view.dispose()
            return
        }
        Log.e("PlatformViewsController2", "Disposing unknown platform view with id: $platformViewId")
    }

    fun incrementTableVersions(tableIds: Set<Int>) {
        // An empty set returns at once and never touches the snapshot.
        if (tableIds.isEmpty()) return
        val tracker = target as SharedState
        // Retry until the versions are swapped in atomically
        while (true) {
            val current = tracker.snapshot() as IntArray
            val size = current.size
            val newArr = IntArray(size)
            for (i in 0 until size) {
                newArr[i] = if (tableIds.contains(i)) current[i] + 1 else current[i]
            }
            if (tracker.compareAndSet(current, newArr)) return
        }
    }

    override fun onEvent(command: EventRecord) {
        // no-op
    }

    override fun get(): Any {
        val component = target as ContextProvider
        // Each call builds a new helper from the provider's context rather than reusing one.
        return EventStoreHelper(EventStoreHelper.SCHEMA_VERSION, component.context, "com.google.android.datatransport.events")
    }

    override fun handle(bitmap: ByteArray?, outError: AwesomeNotificationsException?) {
        val result = target as CallResult
        // An error forwards its code, message and detailed code. Otherwise the bytes, which may be
        // null, are returned as success.
        if (outError != null) {
            result.error(outError.getCode(), outError.getMessage(), outError.getDetailedCode())
        } else {
            result.success(bitmap)
        }
    }

    override fun onCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    fun hideView(view: View) {
        // Visibility changes only for a view attached to a parent, but the listener gets 0 either
        // way.
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        val listener = target as ViewListener
        listener.onChanged(0)
    }

    /**
     * The stream is opened here and its channel returned, so the caller owns closing it. A missing
     * file throws FileNotFoundException.
     */
    override fun k(): FileChannel {
        val file = target as File
        val fis = FileInputStream(file)
        return fis.channel
    }

    fun updateTimestamp() {
        val sender = target as PlayerHandler
        // Reading hasValue and value under the same lock keeps them consistent with each other.
        // This large negative constant is stored when no value is present.
        val elapsed = synchronized(ClockState.lock) {
            if (ClockState.hasValue) ClockState.value else -9223372036854775807L
        }
        sender.lastTimestamp = elapsed
        sender.refresh(true)
    }

    fun startSuccessAnimation() {
        val imageView = target as AppCompatImageView
        val drawable = Drawables.load(
            imageView.context,
            2131230863
        )
        imageView.setImageDrawable(drawable)
        (imageView.drawable as Animatable).start()
    }

    /**
     * Returns the original path when the bounds cannot be read, when no limit applies and quality
     * is 100 or more, or when the full decode yields null. Otherwise it returns the path of a
     * scaled copy in the cache.
     */
    fun resizeImage(
        path: String,
        maxWidth: Double?,
        maxHeight: Double?,
        quality: Int,
    ): String {
        val decodeFileOptions = BitmapFactory.Options().apply {
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, decodeFileOptions)
        var width = decodeFileOptions.outWidth.toFloat()
        var height = decodeFileOptions.outHeight.toFloat()
        DebugValues.record("width", width)
        DebugValues.record("height", height)

        // BitmapFactory reports -1 for both dimensions when the file cannot be decoded.
        if (width == -1f || height == -1f) return path
        if (maxWidth == null && maxHeight == null && quality >= 100) return path

        try {
            val segments = path.split("/").dropLastWhile { it.isEmpty() }
            val fileName = segments[segments.size - 1]
            val aspectRatio = width.toDouble() / height.toDouble()

            // Each limit is rounded and capped at the source size, so the output is never
            // upscaled. A missing limit keeps that source dimension.
            var finalMaxWidth = maxWidth?.let { minOf(width.toDouble(), Math.round(it).toDouble()) } ?: width.toDouble()
            var finalMaxHeight = maxHeight?.let { minOf(height.toDouble(), Math.round(it).toDouble()) } ?: height.toDouble()

            val widthRatio = maxWidth != null && maxWidth < width.toDouble()
            val heightRatio = maxHeight != null && maxHeight < height.toDouble()

            // The side that overshoots is recomputed from the other side to keep the aspect ratio.
            // For example, 4000x3000 with maxWidth 1000 gives a height from width of 750, which
            // does not exceed 3000, so the target becomes 1000x750.
            if (widthRatio || heightRatio) {
                val newWidthFromHeight = finalMaxHeight * aspectRatio
                val newHeightFromWidth = finalMaxWidth / aspectRatio
                if (newHeightFromWidth > finalMaxHeight) {
                    finalMaxWidth = Math.round(newWidthFromHeight).toDouble()
                } else {
                    finalMaxHeight = Math.round(newHeightFromWidth).toDouble()
                }
            }

            width = finalMaxWidth.toFloat()
            height = finalMaxHeight.toFloat()
            DebugValues.record("width", width)
            DebugValues.record("height", height)

            val options = BitmapFactory.Options()
            val targetW = width.toInt()
            val targetH = height.toInt()

            if (decodeFileOptions.outHeight <= targetH && decodeFileOptions.outWidth <= targetW) {
                options.inSampleSize = 1
            } else {
                val halfH = decodeFileOptions.outHeight / 2
                val halfW = decodeFileOptions.outWidth / 2
                var sample = 1
                // Doubles the sample size while half the source still covers the target. For
                // 4000x3000 to 1000x750: halves are 2000 and 1500; sample 2 gives 1000 and 750,
                // which still pass, so sample becomes 4; then 500 and 375 fail. The result decodes
                // at about 1000x750.
                while (halfH / sample >= targetH && halfW / sample >= targetW) {
                    sample *= 2
                }
                options.inSampleSize = sample
            }

            val bitmap = BitmapFactory.decodeFile(path, options) ?: return path
            // Bitmap.createScaledBitmap inside saveScaledBitmap then sets the exact target size
            // that the power-of-two sampling only approximates.
            val file = saveScaledBitmap(bitmap, width.toDouble(), height.toDouble(), quality, fileName)

            // Failing to copy Exif only logs an error; the scaled file is still returned.
            try {
                ExifCopier.copy(
                    ExifData(path),
                    ExifData(file.path),
                )
            } catch (e: Exception) {
                Log.e("ImageResizer", "Error preserving Exif data on selected image: $e")
            }

            return file.path
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
    }

    override fun onResult(resultCode: Int, resultData: Serializable?) {
        // Codes with no entry, including 9, log an empty message.
        val res = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 log at error level, passing resultData as the Throwable. All other
        // codes log at debug level. The receiver's result code is set after logging in every case.
        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8
        ) {
            Log.e("ProfileInstaller", res, resultData as Throwable?)
        } else {
            Log.d("ProfileInstaller", res)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    suspend fun dispatchSuspending(collector: StateCollector) {
        val state = target as SharedState
        state.collect(collector)
    }

    // Saves the bitmap to a file and returns the file
    fun saveScaledBitmap(bitmap: Bitmap, width: Double, height: Double, quality: Int, fileName: String): File {
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, width.toInt(), height.toInt(), false)
        val scaledFileName = "/scaled_$fileName"
        val byteArrayOutputStream = ByteArrayOutputStream()

        // Any bitmap with alpha is written as PNG, which ignores the quality value. Everything
        // else is JPEG at the given quality.
        val isPng = scaledBitmap.hasAlpha()
        if (isPng) {
            Log.d("ImageResizer", "image_picker: compressing is not supported for type PNG. Returning the image with original quality")
        }

        scaledBitmap.compress(
            if (isPng) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG,
            quality,
            byteArrayOutputStream,
        )

        // The file goes in the activity's cache directory under "scaled_" plus the source name. A
        // later resize of a file with the same name overwrites it.
        val mediaStorage = (target as Activity).cacheDir
        val imageFile = File(mediaStorage, scaledFileName)
        val parentDirExists = imageFile.parentFile.exists()
        if (!parentDirExists) {
            imageFile.parentFile.mkdirs()
        }

        val fos = FileOutputStream(imageFile)
        // The stream is closed even if the write throws.
        try {
            fos.write(byteArrayOutputStream.toByteArray())
        } finally {
            fos.close()
        }
        return imageFile
    }

    override fun onOpenSubMenu(item: MenuModel): Boolean {
        // Only a root menu notifies the window callback, and only when the action bar is enabled
        // and the delegate is not destroyed. True is returned in every case.
        if (item === item.rootMenu()) {
            val delegate = target as CompatDelegate
            if (delegate.actionBarEnabled) {
                val callback = delegate.window.callback
                if (callback != null && !delegate.destroyed) {
                    callback.onMenuOpened(108, item)
                }
            }
        }
        return true
    }

    override fun text(): String = target as String

    override fun onCancel(_ignored: Any?) {
        val callback = target as StreamPlugin
        callback.sink = null
    }

    /**
     * onListen stores the supplied output as the plugin's sink, and onCancel clears it back to
     * null.
     */
    override fun onListen(_ignored: Any?, events: EventOutput?) {
        val callback = target as StreamPlugin
        callback.sink = events as SinkAdapter?
    }

    override fun onMethodCall(call: MethodInvocation, result: CallResult) {
        target as MethodHandler
    }

}
