package app.detail

/**
 * The preview sheet's way back to the article screen that opened it, to resume the banner when
 * the sheet closes.
 */
class CancelEvent(val activity: AbstractDetailActivity)
