/*
 * Loads a drawable by resource id using the context's theme; an unknown id throws
 * Resources.NotFoundException.
 */
package resources

import android.content.Context
import android.graphics.drawable.Drawable

object Drawables {
    fun load(context: Context, id: Int): Drawable? = context.getDrawable(id)
}
