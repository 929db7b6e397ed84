package repository

/**
 * The application's repository slot; it holds no state of its own.
 */
class Repository
