/*
 * Pairs a feature id with its menu. A new panel starts open until closePanel clears the flag.
 */
package compat

import menu.MenuModel

class PanelState(val featureId: Int, val menu: MenuModel) {
    var open = true
}
