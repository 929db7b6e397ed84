/*
 * The LangState object that marks a feature item as installed.
 */
package app.features

data object Installed : LangState
