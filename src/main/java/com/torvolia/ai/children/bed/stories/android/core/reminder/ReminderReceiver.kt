/*
 * Builds and posts the reminder notification, with its text from resources, when its broadcast
 * arrives.
 */
package com.torvolia.ai.children.bed.stories.android.core.reminder

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.torvolia.ai.children.bed.stories.android.R

/**
 * Posts the trial reminder on the reminders channel when the alarm set by ReminderManager fires.
 */
class ReminderReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // From Android 8 on, the notification shows only if a channel with this id has been
        // created.
        val notification = NotificationCompat.Builder(context, context.getString(R.string.reminders_notification_channel_id))
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.title_notification_reminder))
            .setContentText(context.getString(R.string.description_notification_reminder))
            .setAutoCancel(true)
            .build()
        // Fixed id 1, so a new reminder replaces one still showing; auto-cancel removes it when
        // tapped.
        context.getSystemService(NotificationManager::class.java)?.notify(1, notification)
    }
}
