/*
 * Wraps a Menu by delegation and links it to a parent. rootMenu follows parents recursively until
 * one has none, so a top-level menu returns itself.
 */
package menu

import android.view.Menu

class MenuModel(menu: Menu, private val parent: MenuModel? = null) : Menu by menu {
    fun rootMenu(): MenuModel = parent?.rootMenu() ?: this
}
