/*
 * ApiResult case carrying a message string, exposed to Java as a field.
 */
package app.auth

data class Result(@JvmField val message: String): ApiResult()
