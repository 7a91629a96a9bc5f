/*
 * Picks the enter animation from the route being left: arriving from "onboarding" slides the new
 * screen in from a fixed 1800 pixel offset, ignoring the width passed in, and any other origin
 * yields null.
 */
package com.torvolia.ai.children.bed.stories.android

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

object BedStoryEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        return when (scope.initialState.destination.route) {
            "onboarding" -> slideInHorizontally(initialOffsetX = { 1800 })
            else -> null
        }
    }
}
