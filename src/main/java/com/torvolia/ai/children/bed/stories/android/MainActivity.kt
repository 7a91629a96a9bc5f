/*
 * Signs the user in anonymously with Firebase and shows the themed story UI right away, without
 * waiting for sign-in to finish.
 */
package com.torvolia.ai.children.bed.stories.android

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.ComponentActivity

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var auth: FirebaseAuth

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Failures go to Crashlytics; the activity-bound listener is dropped once the activity
        // stops.
        auth.signInAnonymously().addOnFailureListener(this) { authException ->
            FirebaseCrashlytics.getInstance().recordException(authException)
        }
        setContent {
            ChildrenBedTheme {
                BedStoryRoot()
            }
        }
    }
}
