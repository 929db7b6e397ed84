// Stand-in for the Hilt entry point generated for the list of recognitions (renamed): only the
// type the activity component names.
package app.dalridex

interface RecognitionListEntryPoint
