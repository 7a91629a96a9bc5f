/*
 * Closed set of onboarding screen events; a handler using when must cover every subtype.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.onboarding

import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent

sealed class OnboardingEvent {
    object MoveToStep : OnboardingEvent()
    /**
     * Carries the navigation callback, so the handler can trigger the route change itself.
     */
    data class FinishOnboarding(val onNavigate: (RouteEvent) -> Unit) : OnboardingEvent()
    data class ScreenStarted(val screenName: String) : OnboardingEvent()
    data class ScreenDisposed(val screenName: String) : OnboardingEvent()
}
