// Stand-in for the Firebase Crashlytics KTX extension (no registry serves Firebase):
// `Firebase.crashlytics` hands back the stand-in FirebaseCrashlytics, which only logs locally.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
