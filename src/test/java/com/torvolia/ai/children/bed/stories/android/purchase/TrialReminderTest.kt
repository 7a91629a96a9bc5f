/*
 * Checks the reminder that a subscription purchase arranges. Buying with a Premium entitlement
 * stores a notification time about 48 hours ahead and schedules an alarm for that time. Firing the
 * alarm posts the reminder notification, and a boot broadcast reschedules the alarm from the
 * stored time. Robolectric creates a fresh PurchaseTestApp for each test, so the boot-only test
 * starts with no stored time.
 */
package com.torvolia.ai.children.bed.stories.android.purchase

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.qonversion.QonversionEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = PurchaseTestApp::class)
class TrialReminderTest {
    private val app = ApplicationProvider.getApplicationContext<PurchaseTestApp>()
    private val alarmManager = app.getSystemService(AlarmManager::class.java)!!
    /**
     * Shadow used to read the alarms scheduled so far.
     */
    private val alarms = shadowOf(alarmManager)

    @Test
    fun trialPurchaseSchedulesTheReminderWhichPostsAndSurvivesReboot() {
        // Posting needs this permission granted, or the notification check later finds nothing.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val viewModel = app.viewModel()
        // Set after viewModel(), because that call clears the entitlements.
        Qonversion.shared.entitlements["Premium"] = QEntitlement("Premium", true)
        // Taken before the purchase, so the stored time cannot fall below start plus 48 hours.
        val start = System.currentTimeMillis()
        viewModel.onEvent(app.activity(), QonversionEvent.Purchase)
        app.idleUntil { viewModel.state.value.subscribed }

        val time = runBlocking { app.repository.getTimeForNotif().first() }
        // 48 * 3,600,000 ms = 172,800,000 ms, which is 48 hours. The extra 60,000 ms allows up to
        // one minute to pass between start and storing.
        assertTrue(time - start in 48 * 3600_000L..48 * 3600_000L + 60_000)
        val alarm = alarms.nextScheduledAlarm!!
        assertEquals(time, alarm.triggerAtMs)

        // Sending the PendingIntent delivers the reminder broadcast, and idling the looper lets
        // the receiver run.
        alarm.operation!!.send()
        shadowOf(app.mainLooper).idle()
        // single() fails when there are zero notifications or more than one.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("reminders", notification.channelId)
        assertNotNull(notification.smallIcon.loadDrawable(app))
        assertEquals(app.getString(R.string.title_notification_reminder), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(app.getString(R.string.description_notification_reminder), notification.extras.getString(Notification.EXTRA_TEXT))

        // Removing the alarm first means the later check can only pass if the boot broadcast
        // schedules it again.
        alarmManager.cancel(alarm.operation!!)
        // The receiver gets its ReminderManager through PurchaseTestApp.generatedComponent().
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(app.mainLooper).idle()
        assertEquals(time, alarms.nextScheduledAlarm!!.triggerAtMs)
    }

    @Test
    fun bootWithNoStoredTimeSchedulesNothing() {
        // This is a fresh application with no stored time, so there is nothing to reschedule.
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(app.mainLooper).idle()
        assertNull(alarms.nextScheduledAlarm)
    }
}
