/*
 * Keeps a window's panels and forwards panel closes to the window callback. The callback is
 * skipped once the delegate is destroyed or the window has none. closePanel always marks the panel
 * closed, whether or not it reports the close.
 */
package compat

import android.view.Menu
import android.view.Window

class CompatDelegate(val window: Window) {
    var panels: Array<PanelState?>? = null
    var actionBarEnabled = false
    var destroyed = false

    fun onPanelClosed(featureId: Int, panel: PanelState, menu: Menu) {
        if (!destroyed) window.callback?.onPanelClosed(featureId, menu)
    }

    // Reports the close only when asked and the panel was open.
    fun closePanel(panel: PanelState, doCallback: Boolean) {
        if (doCallback && panel.open) onPanelClosed(panel.featureId, panel, panel.menu)
        panel.open = false
    }
}
