package com.torvolia.ai.children.bed.stories.android.core.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * Schedules the trial reminder at the time stored in the DataStore; ReminderReceiver posts it.
 */
class ReminderManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repository: DataStoreRepository,
) {
    /**
     * Does nothing when no time is stored (0) or the time has passed.
     */
    fun startReminder() {
        val time = runBlocking { repository.getTimeForNotif().first() }
        if (time <= System.currentTimeMillis()) return
        val intent = PendingIntent.getBroadcast(
            context, 0, Intent(context, ReminderReceiver::class.java), PendingIntent.FLAG_IMMUTABLE
        )
        context.getSystemService(AlarmManager::class.java)?.set(AlarmManager.RTC_WAKEUP, time, intent)
    }
}
