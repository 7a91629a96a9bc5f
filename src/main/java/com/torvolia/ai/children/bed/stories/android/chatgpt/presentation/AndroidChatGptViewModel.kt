/*
 * Adapts a shared chat view model to Android and gates story generation behind a premium
 * entitlement. The shared model is built on this ViewModel's viewModelScope, its state is
 * re-exposed, and events are either handled here or forwarded to it. Entitlements come from
 * Qonversion, and the latest result is cached in hasPremiumPermission. Validate always refreshes
 * that flag before deciding. On success it logs analytics, reads an API key from Remote Config and
 * bumps a stored generation counter; otherwise it logs a redirect and routes to the subscribe
 * screen.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptUseCase
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptState
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptViewModel
import com.torvolia.ai.children.bed.stories.core.data.PromptFactory
import com.torvolia.ai.children.bed.stories.core.domain.utils.CommonStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

class AndroidChatGptViewModel @Inject constructor(
    private val chatGptUseCase: ChatGptUseCase,
    private val promptFactory: PromptFactory,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val dataStoreRepository: DataStoreRepository,
    private val firebaseAnalytics: FirebaseAnalytics
) : ViewModel() {

    /**
     * The wrapped model runs its coroutines in viewModelScope, so they are cancelled when this
     * ViewModel is cleared. Because state below reads this property during construction, the lazy
     * instance is in fact created as soon as this object is built.
     */
    private val viewModel by lazy {
        ChatGptViewModel(chatGptUseCase, promptFactory, viewModelScope)
    }

    /**
     * This is the same flow the wrapped model owns. Validate reads state.value from it to decide
     * which options are in use.
     */
    val state: CommonStateFlow<ChatGptState> = viewModel.state

    /**
     * Stays false until the first successful entitlement check. Because onError leaves it
     * untouched, it keeps its previous value after a failed check.
     */
    private var hasPremiumPermission = false

    /**
     * Callers put follow-up work in the callback, because the check is asynchronous. The callback
     * runs on both success and error, so Validate always proceeds, using whatever value the flag
     * holds.
     */
    private fun updatePermissions(callback: () -> Unit) {
        Qonversion.shared.checkEntitlements(object : QonversionEntitlementsCallback {
            override fun onSuccess(entitlements: Map<String, QEntitlement>) {
                val premium = entitlements["Premium"]
                // A missing "Premium" key yields false, and so does a present but inactive
                // entitlement. Only an active one yields true.
                hasPremiumPermission = premium != null && premium.isActive
                // The unlock button is shown only to users without an active premium entitlement.
                viewModel.updateUnlockButtonVisibility(!hasPremiumPermission)
                callback()
            }

            override fun onError(error: QonversionError) {
                callback()
            }
        })
    }

    init {
        // The permission state is loaded once at creation. No follow-up is needed, so the callback
        // is empty.
        updatePermissions {}
    }

    fun onEvent(event: ChatGptEvent) {
        when (event) {
            is ChatGptEvent.UnlockPremium -> {
                // The subscribe screen opens without any entitlement check.
                event.route(RouteEvent.Subscribe)
            }

            is ChatGptEvent.RefreshData -> {
                // Re-reads entitlements, for example after a purchase, so that the flag and the
                // unlock button reflect the current subscription.
                updatePermissions {}
            }

            is ChatGptEvent.Validate -> {
                // True when the story only uses the options available without a subscription
                val useOnlyFreeField =
                    state.value.antagonist.isNullOrEmpty() &&
                            (state.value.character.isNullOrEmpty() || state.value.characterSelectedPosition != null) &&
                            (state.value.secondary.isNullOrEmpty() || state.value.secondarySelectedPosition != null) &&
                            state.value.place.isNullOrEmpty() &&
                            state.value.moral.isNullOrEmpty() &&
                            state.value.theme.isNullOrEmpty() &&
                            state.value.emotions.isNullOrEmpty() &&
                            state.value.epoque.isNullOrEmpty() &&
                            state.value.educative.isNullOrEmpty() &&
                            state.value.lengthSelectedPosition == 0

                // useOnlyFreeField is computed before this asynchronous check, so it reflects the
                // state at the moment of the event. The analytics params inside read state.value
                // only when the callback runs.
                updatePermissions {
                    // A story may be generated by premium users, by users event.isHistoricUser
                    // accepts, or when only free options are set.
                    if (hasPremiumPermission || event.isHistoricUser || useOnlyFreeField) {
                        // Each param is the string "true" or "false" and says whether that field
                        // is non-empty. isPremium records the flag that was just refreshed.
                        firebaseAnalytics.logEvent("create_story") {
                            param("isPremium", hasPremiumPermission.toString())
                            param(
                                "character",
                                (!state.value.character.isNullOrEmpty()).toString()
                            )
                            param(
                                "secondary",
                                (!state.value.secondary.isNullOrEmpty()).toString()
                            )
                            param(
                                "antagonist",
                                (!state.value.antagonist.isNullOrEmpty()).toString()
                            )
                            param(
                                "place",
                                (!state.value.place.isNullOrEmpty()).toString()
                            )
                            param(
                                "moral",
                                (!state.value.moral.isNullOrEmpty()).toString()
                            )
                            param(
                                "theme",
                                (!state.value.theme.isNullOrEmpty()).toString()
                            )
                            param(
                                "emotions",
                                (!state.value.emotions.isNullOrEmpty()).toString()
                            )
                            param(
                                "epoque",
                                (!state.value.epoque.isNullOrEmpty()).toString()
                            )
                            param(
                                "educative",
                                (!state.value.educative.isNullOrEmpty()).toString()
                            )
                        }
                        // The key is read on every validation, so it follows the most recently
                        // activated Remote Config values.
                        val apiKey = firebaseRemoteConfig.getString("key")
                        // The trailing lambda is handed to the shared model, which decides when it
                        // runs. When it runs, it reads the stored count once with first() and
                        // writes it back plus one; for example, 4 becomes 5. It is launched in
                        // viewModelScope because the DataStore calls suspend.
                        viewModel.validate(
                            event.success,
                            apiKey
                        ) {
                            viewModelScope.launch {
                                dataStoreRepository.updateCountGeneration(dataStoreRepository.getCountOfGeneration().first() + 1)
                            }
                        }
                    } else {
                        // Sends the same field flags as create_story, but isFree is always "false"
                        // here in place of isPremium.
                        firebaseAnalytics.logEvent("create_story_redirect") {
                            param("isFree", "false")
                            param(
                                "character",
                                (!state.value.character.isNullOrEmpty()).toString()
                            )
                            param(
                                "secondary",
                                (!state.value.secondary.isNullOrEmpty()).toString()
                            )
                            param(
                                "antagonist",
                                (!state.value.antagonist.isNullOrEmpty()).toString()
                            )
                            param(
                                "place",
                                (!state.value.place.isNullOrEmpty()).toString()
                            )
                            param(
                                "moral",
                                (!state.value.moral.isNullOrEmpty()).toString()
                            )
                            param(
                                "theme",
                                (!state.value.theme.isNullOrEmpty()).toString()
                            )
                            param(
                                "emotions",
                                (!state.value.emotions.isNullOrEmpty()).toString()
                            )
                            param(
                                "epoque",
                                (!state.value.epoque.isNullOrEmpty()).toString()
                            )
                            param(
                                "educative",
                                (!state.value.educative.isNullOrEmpty()).toString()
                            )
                        }
                        // Reuses the event's success route to send the user to the subscribe
                        // screen instead of generating a story.
                        event.success(RouteEvent.Subscribe)
                    }
                }
            }

            else -> {
                // Any event not handled above is forwarded unchanged to the shared model.
                viewModel.onEvent(event)
            }
        }
    }
}
