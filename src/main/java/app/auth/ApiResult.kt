package app.auth

/**
 * Outcome of a feedback request as the recognition screen shows it: [ApiResultLoading] while it
 * runs, then [Result] or [Error] with the message to toast.
 */
abstract class ApiResult
