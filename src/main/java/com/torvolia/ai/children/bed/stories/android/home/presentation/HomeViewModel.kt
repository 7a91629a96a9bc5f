/*
 * Holds the home screen's state in a StateFlow and handles its actions. It removes the app's
 * recorded and cached audio folders, opens and closes the menu, and refreshes premium status from
 * Qonversion each time the menu opens. It also decides once whether the user is an old user, based
 * on whether any stories existed, and saves that in the activity's preferences.
 */
package com.torvolia.ai.children.bed.stories.android.home.presentation

import android.app.Activity
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    val historyDataSource: HistoryDataSource,
    @ApplicationContext private val appContext: Context,
): ViewModel() {

    /**
     * Every change goes through update with copy, so collectors of state always receive a new
     * HomeState.
     */
    private val _state = MutableStateFlow(HomeState())
    val state: StateFlow<HomeState> = _state

    fun initOldUser(activity: Activity) {
        viewModelScope.launch {
            val pref = activity.getPreferences(Context.MODE_PRIVATE)
            // Any stored value other than NOT_DEFINED means the check already ran, so the result
            // is fixed by whether stories existed on the first run.
            if (pref.getInt(
                    "OLD_USER", OLD_USER.NOT_DEFINED.value
                ) != OLD_USER.NOT_DEFINED.value
            ) {
                return@launch
            }
            // first() takes only the current list of stories from the flow, suspending until one
            // arrives.
            val hasOldStories: Boolean =
            historyDataSource.getChatGptStories()
                .first()
                .isNotEmpty()
            // The trailing apply() commits the edit to disk in the background.
            pref.edit().apply {
                putInt(
                    "OLD_USER",
                    if (hasOldStories) {
                        OLD_USER.YES.value
                    } else {
                        OLD_USER.NO.value
                    }
                    )
            }.apply()
        }
    }

    /**
     * Other event types are ignored; DeletedSeen clears the flag so the deletion notice is shown
     * only once.
     */
    fun onEvent(event: HomeEvent) {
        if (event is HomeEvent.DeleteData) {
            clearAppDataAndCache(appContext)
        }
        else if (event is HomeEvent.DeletedSeen) _state.update { it.copy(
            hasBeenDeleted = false) }
    }

    /**
     * Deletion is depth-first because a directory can be deleted only after its children are gone.
     */
    private fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) for (child in fileOrDirectory.listFiles()!!) deleteRecursive(
            child
        )
        fileOrDirectory.delete()
    }

    private fun clearAppDataAndCache(context: Context) {
        // Only the audio and audiorecord folders under filesDir are removed; other app data stays.
        val cacheDirectory: File = File(appContext.filesDir, "audio")
        val recordDirectory: File = File(appContext.filesDir, "audiorecord")
        viewModelScope.launch {
            deleteRecursive(cacheDirectory)
            deleteRecursive(recordDirectory)
            // The flag is set only after both folders have been processed.
            _state.update { it.copy(
                hasBeenDeleted = true) }
        }
    }

    fun openMenu() {
        _state.update { it.copy(
            isOpenMenu = true
        ) }
        // Each time the menu opens, premium status is checked again.
        updatePermissions()
    }

    fun closeMenu() {
        _state.update { it.copy(
            isOpenMenu = false
        ) }
    }

    private fun updatePermissions() {
        Qonversion.shared.checkEntitlements(
            object : QonversionEntitlementsCallback {
                // On error, isPremium keeps its previous value.
                override fun onError(error: QonversionError) {}
                override fun onSuccess(permissions: Map<String, QEntitlement>) {
                    // A missing "Premium" key or an inactive entitlement makes isPremium false.
                    val entitlement = permissions["Premium"]
                    _state.update { it.copy(
                        isPremium = (entitlement != null && entitlement.isActive)
                    ) }
                }
            }
        )
    }
}
