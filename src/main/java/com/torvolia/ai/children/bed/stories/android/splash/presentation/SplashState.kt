/*
 * Splash outcomes: still loading, go to home, or go to onboarding.
 */
package com.torvolia.ai.children.bed.stories.android.splash.presentation

enum class SplashState {
    Loading,
    ShowHome,
    ShowOnboarding
}
