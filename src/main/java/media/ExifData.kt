/*
 * An ExifInterface opened on a file path, used as the source and target for ExifCopier.
 */
package media

import android.media.ExifInterface

class ExifData(path: String) : ExifInterface(path)
