/*
 * Shared constants for numeric error codes. Each instance carries only its int, and toString
 * renders that number as plain digits.
 */
package vast;

public final class ErrorCode {
    public static final ErrorCode XML_PARSE_ERROR = new ErrorCode(100);
    public static final ErrorCode SCHEMA_VALIDATION_ERROR = new ErrorCode(101);
    public static final ErrorCode LINEAR_ERROR = new ErrorCode(202);
    public static final ErrorCode WRAPPER_LIMIT_ERROR = new ErrorCode(300);
    public static final ErrorCode WRAPPER_URL_ERROR = new ErrorCode(301);
    public static final ErrorCode WRAPPER_NO_RESPONSE_ERROR = new ErrorCode(302);
    public static final ErrorCode NO_ADS_ERROR = new ErrorCode(303);
    public static final ErrorCode MEDIA_NOT_SUPPORTED_ERROR = new ErrorCode(403);
    public static final ErrorCode GENERAL_PLAYBACK_ERROR = new ErrorCode(405);
    public static final ErrorCode NO_ADS_CONTENT_ERROR = new ErrorCode(600);
    public static final ErrorCode UNDEFINED_ERROR = new ErrorCode(900);
    /**
     * equals is not overridden, so two instances built with the same number compare unequal;
     * compare getCode() values instead of instances.
     */
    public final int code;

    public ErrorCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }

    @Override
    public final String toString() {
        // For example, NO_ADS_ERROR prints as "303" and UNDEFINED_ERROR as "900".
        return String.valueOf(this.code);
    }
}
