/*
 * Copies the orientation, date, make, model and GPS position tags from one image's EXIF to
 * another. Tags the source lacks are skipped, so the target keeps its own values. The target is
 * saved once, after all tags are copied.
 */
package imaging

import android.media.ExifInterface.*
import media.ExifData

object ExifCopier {
    private val TAGS = arrayOf(
        TAG_ORIENTATION, TAG_DATETIME, TAG_MAKE, TAG_MODEL,
        TAG_GPS_LATITUDE, TAG_GPS_LATITUDE_REF, TAG_GPS_LONGITUDE, TAG_GPS_LONGITUDE_REF
    )

    fun copy(from: ExifData, to: ExifData) {
        for (tag in TAGS) from.getAttribute(tag)?.let { to.setAttribute(tag, it) }
        to.saveAttributes()
    }
}
