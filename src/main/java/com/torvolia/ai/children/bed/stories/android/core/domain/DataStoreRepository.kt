/*
 * Stores a few app settings and counters in one Preferences DataStore file. Each reader maps the
 * shared preferences snapshot to a single key and falls back to 0 or false when the key has never
 * been written. Each writer is a suspend call that goes through edit, which commits the change
 * atomically and then makes every reader flow emit again.
 */
package com.torvolia.ai.children.bed.stories.android.core.domain

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class DataStoreRepository @Inject constructor(@ApplicationContext private val mContext: Context) {
    /**
     * The library allows only one active DataStore per file name, so this class must stay a
     * singleton to avoid a runtime error.
     */
    private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "DataStorePref")

    private val KEY_READING = intPreferencesKey("KEY_READING")
    private val KEY_GENERATION = intPreferencesKey("KEY_GENERATION")

    private val KEY_ONBOARDING_DISPLAYED = booleanPreferencesKey("KEY_ONBOARDING_DISPLAYED")

    private val TIME_FOR_NOTIF = longPreferencesKey("TIME_FOR_NOTIF")

    fun getTimeForNotif(): Flow<Long> {
        // This emits again whenever any key in the file changes, not only this one.
        return mContext.dataStore.data.map { preferences ->
            preferences[TIME_FOR_NOTIF] ?: 0
        }
    }

    suspend fun setTimeForNotif(timeInMillis: Long) {
        mContext.dataStore.edit { preferences ->
            preferences[TIME_FOR_NOTIF] = timeInMillis
        }

    }

    fun getCountOfReading(): Flow<Int> {
        return mContext.dataStore.data.map { preferences ->
            preferences[KEY_READING] ?: 0
        }
    }

    fun isOnboardingDisplayed(): Flow<Boolean> {
        return mContext.dataStore.data.map { preferences ->
            preferences[KEY_ONBOARDING_DISPLAYED] ?: false
        }
    }

    /**
     * There is no way to reset this flag to false.
     */
    suspend fun setOnboardingDisplayed() {
        mContext.dataStore.edit { preferences ->
            preferences[KEY_ONBOARDING_DISPLAYED] = true
        }

    }

    /**
     * This overwrites the stored value, so callers must read, add and write the count themselves.
     */
    suspend fun updateCountReading(count: Int) {
        mContext.dataStore.edit { preferences ->
            preferences[KEY_READING] = count
        }
    }


    fun getCountOfGeneration(): Flow<Int> {
        return mContext.dataStore.data.map { preferences ->
            preferences[KEY_GENERATION] ?: 0
        }
    }

    suspend fun updateCountGeneration(count: Int) {
        mContext.dataStore.edit { preferences ->
            preferences[KEY_GENERATION] = count
        }
    }
}
