package app.detail.actions

/**
 * Link from the export/import dialog back to the list screen, whose loader is restarted after a
 * successful transfer.
 */
class ExportImportCallback(val activity: BaseItemListActivity)
