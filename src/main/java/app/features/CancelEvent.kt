package app.features

/** What the app component hands out as its language repository; [LangRepository] is the one kind. */
interface CancelEvent
