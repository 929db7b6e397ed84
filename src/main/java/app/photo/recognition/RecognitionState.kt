/*
 * Parent of the three state singletons; toRecognitionState matches a stored column value against
 * their toString results.
 */
package app.photo.recognition

import app.utils.CommonUtils

/**
 * State of a stored photo recognition. toString gives the value kept in the state column and sent
 * by the service: "PENDING", "FAILURE" or "SUCCESS" (see CommonUtils kind 5).
 */
sealed class RecognitionState : CommonUtils(5) {
    override fun handle(value: String) {
    }
}
