/*
 * Creates a new ApplicationContextHolder on every call; instance is the shared factory object.
 */
package com.appodeal.ads.context

class ResumedActivityAwaiterFactory : () -> ApplicationContextHolder {
    override operator fun invoke(): ApplicationContextHolder {
        return ApplicationContextHolder()
    }

    companion object {
        @JvmField
        val instance: ResumedActivityAwaiterFactory = ResumedActivityAwaiterFactory()
    }
}
