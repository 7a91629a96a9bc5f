package com.torvolia.ai.children.bed.stories.android.core.reminder

import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Alarms don't survive a reboot: schedules the reminder again from the stored time.
 */
@AndroidEntryPoint
class BootReceiver : Hilt_BootReceiver() {
    @Inject
    lateinit var reminderManager: ReminderManager

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            reminderManager.startReminder()
        }
    }
}
