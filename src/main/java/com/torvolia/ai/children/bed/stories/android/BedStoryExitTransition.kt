/*
 * Gives every exit the same slide toward a fixed 1800 pixel horizontal offset, whatever the source
 * or target route, since the scope is never read.
 */
package com.torvolia.ai.children.bed.stories.android

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

object BedStoryExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition{
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition{
        return slideOutHorizontally(targetOffsetX = { 1800 })
    }
}
