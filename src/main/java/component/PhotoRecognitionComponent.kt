package component

/**
 * Marks the module that supplies the photo-recognition bindings.
 */
interface PhotoRecognitionComponent
