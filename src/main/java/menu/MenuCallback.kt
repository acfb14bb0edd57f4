/*
 * Receives menu close events, with a flag for whether all menus are closing, and submenu open
 * requests that are answered with a boolean.
 */
package menu

interface MenuCallback {
    fun onCloseMenu(menu: MenuModel, allMenusAreClosing: Boolean)
    fun onOpenSubMenu(subMenu: MenuModel): Boolean
}
