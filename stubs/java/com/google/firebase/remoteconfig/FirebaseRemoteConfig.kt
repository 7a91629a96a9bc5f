// Stand-in for Firebase Remote Config, which no registry here serves: it serves the in-app defaults
// (an XML defaults resource), and fetchAndActivate completes at once with nothing new.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser

class FirebaseRemoteConfig private constructor() {
    private val values = mutableMapOf<String, String>()

    fun setDefaultsAsync(resourceId: Int): Task<Void> {
        val parser = FirebaseApp.getInstance().applicationContext.resources.getXml(resourceId)
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> tag = parser.name
                XmlPullParser.END_TAG -> tag = null
                XmlPullParser.TEXT -> if (tag == "key") key = parser.text.trim()
                    else if (tag == "value" && key != null) values[key] = parser.text.trim()
            }
        }
        return Tasks.forResult(null)
    }

    fun setDefaultsAsync(defaults: Map<String, Any>): Task<Void> {
        defaults.forEach { (key, value) -> values[key] = value.toString() }
        return Tasks.forResult(null)
    }

    /**
     * Completes with false without fetching, whereas Firebase fetches remote values.
     */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = values[key] ?: ""

    /**
     * Only "true" in any case counts as true here; Firebase also accepts "1", "yes" and "on".
     */
    fun getBoolean(key: String): Boolean = values[key].toBoolean()

    companion object {
        private val shared by lazy { FirebaseRemoteConfig() }

        fun getInstance(): FirebaseRemoteConfig = shared
    }
}
