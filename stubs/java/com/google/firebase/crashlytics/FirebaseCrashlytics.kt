// Stand-in for Firebase Crashlytics, whose served library initialises only through a merged
// manifest that this build doesn't make: recorded exceptions go to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun recordException(throwable: Throwable) {
        Log.e("FirebaseCrashlytics", "recorded", throwable)
    }

    companion object {
        private val shared by lazy { FirebaseCrashlytics() }

        fun getInstance(): FirebaseCrashlytics = shared
    }
}
