/*
 * Supplies a fresh AutoResumeActivityHolder bound to the shared ContextProvider2 on every call,
 * through one reusable factory object.
 */
package com.appodeal.ads.context

class AutoResumeActivityHolderFactory : () -> AutoResumeActivityHolder {
    override operator fun invoke(): AutoResumeActivityHolder {
        return AutoResumeActivityHolder(ContextProvider2.instance)
    }

    companion object {
        @JvmField
        val instance: AutoResumeActivityHolderFactory = AutoResumeActivityHolderFactory()
    }
}
