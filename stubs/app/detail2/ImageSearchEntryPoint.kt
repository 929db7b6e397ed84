// Stand-in for the Hilt entry point generated for the recognition screen (renamed): only the type
// the activity component names.
package app.detail2

interface ImageSearchEntryPoint
