/*
 * Declares no methods or constants, so it acts purely as a marker type.
 */
package app.gesture;

public interface RecognitionStateFailure {
}
