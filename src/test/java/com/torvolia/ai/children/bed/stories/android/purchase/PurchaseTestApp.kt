/*
 * Builds the purchase view model and its collaborators by hand for Robolectric tests, and answers
 * Hilt's component lookup so that a BootReceiver gets the same ReminderManager. A test calls
 * viewModel() first and grants entitlements afterwards. It then drives the view model with an
 * Activity from activity() and waits with idleUntil while the main looper is pumped.
 */
package com.torvolia.ai.children.bed.stories.android.purchase

import android.app.Activity
import android.app.Application
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QLaunchMode
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository
import com.torvolia.ai.children.bed.stories.android.core.reminder.BootReceiver_GeneratedInjector
import com.torvolia.ai.children.bed.stories.android.core.reminder.ReminderManager
import com.torvolia.ai.children.bed.stories.android.purchase.presentation.QonversionViewModel
import dagger.hilt.internal.GeneratedComponentManager
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Stands in for the Hilt component: one repository, and BootReceiver injected from it. */
class PurchaseTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Lazy and created once per application, so the reminder manager, the view model and the
     * test's own reads all share one repository.
     */
    val repository by lazy { DataStoreRepository(this) }
    val reminderManager by lazy { ReminderManager(this, repository) }

    /**
     * Hands back an injector whose lambda sets reminderManager, so a BootReceiver injected from
     * this application gets this instance.
     */
    override fun generatedComponent(): Any =
        BootReceiver_GeneratedInjector { it.reminderManager = reminderManager }

    /** The purchase view model over the billing stand-in, which starts unpaid. */
    fun viewModel(): QonversionViewModel {
        // Each call clears the entitlements, so a test must add Premium after calling viewModel(),
        // never before.
        Qonversion.initialize(QonversionConfig(this, "test", QLaunchMode.SubscriptionManagement)).entitlements.clear()
        // FirebaseRemoteConfig.getInstance() needs a default FirebaseApp, so initialisation must
        // come first.
        FirebaseApp.initializeApp(this)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        return QonversionViewModel(FirebaseRemoteConfig.getInstance(), this, repository, reminderManager, FirebaseAnalytics.getInstance(this))
    }

    /**
     * setup() moves the activity through create, start and resume, so purchase calls get a live
     * Activity.
     */
    fun activity(): Activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    fun idleUntil(done: () -> Boolean) {
        // At most 200 rounds of idling plus 10 ms of sleep, about two seconds, before failing. The
        // sleep gives work running off the main thread time to post its results back.
        repeat(200) {
            shadowOf(mainLooper).idle()
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
