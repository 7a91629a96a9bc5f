// Stand-in for Firebase Analytics, whose served library initialises only through a merged manifest
// that this build doesn't make: each event goes to the log.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {
    fun logEvent(name: String, params: Bundle?) {
        Log.i("FirebaseAnalytics", "$name ${params?.keySet()?.associateWith { params.getString(it) } ?: ""}")
    }

    object Event {
        const val TUTORIAL_BEGIN = "tutorial_begin"
        const val TUTORIAL_COMPLETE = "tutorial_complete"
    }

    object Param {
        const val SCREEN_CLASS = "screen_class"
    }

    companion object {
        private val shared by lazy { FirebaseAnalytics() }

        fun getInstance(context: Context): FirebaseAnalytics = shared
    }
}
