package app.ui.drawer

/** An entry of the side menu, known by its identifier. */
abstract class DrawerItemBase<T>(val identifier: Long)

/** A plain side-menu entry: its identifier picks the action, its title is shown. */
class DrawerEntry(identifier: Long, val title: String) : DrawerItemBase<DrawerEntry>(identifier)
