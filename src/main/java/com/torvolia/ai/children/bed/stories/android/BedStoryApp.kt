/*
 * Sets up app-wide services once per process, before any activity runs: Firebase, the Qonversion
 * subscription SDK, remote config values and the reminders notification channel. Hilt injects
 * remoteConfig during super.onCreate(), so every use of it must come after that call. Qonversion
 * must be initialized before Qonversion.shared is touched, which is why restore comes after
 * initialize.
 */
package com.torvolia.ai.children.bed.stories.android

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager

import androidx.core.content.ContextCompat

import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QLaunchMode
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback

import dagger.hilt.android.HiltAndroidApp

import javax.inject.Inject

@HiltAndroidApp
class BedStoryApp : Hilt_BedStoryApp() {

    @Inject
    lateinit var remoteConfig: FirebaseRemoteConfig

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
        val config = QonversionConfig.Builder(
            this,
            "YOUR_QONVERSION_PROJECT_KEY",
            QLaunchMode.SubscriptionManagement
        ).build()
        Qonversion.initialize(config)
        // Starts an asynchronous fetch; the values activate later, and nothing here waits for
        // them.
        remoteConfig.fetchAndActivate()
        createNotificationChannel()
        Qonversion.shared.restore(object : QonversionEntitlementsCallback {
            override fun onSuccess(entitlements: Map<String, QEntitlement>) {}

            override fun onError(error: QonversionError) {}
        })
    }

    private fun createNotificationChannel() {
        // Create a notification channel
        val channel = NotificationChannel(
            getString(R.string.reminders_notification_channel_id),
            getString(R.string.reminders_notification_channel_name),
            NotificationManager.IMPORTANCE_DEFAULT
        )
        // Creating a channel whose id already exists does not make a duplicate, and a null manager
        // skips creation.
        ContextCompat.getSystemService(this, NotificationManager::class.java)
            ?.createNotificationChannel(channel)
    }
}
