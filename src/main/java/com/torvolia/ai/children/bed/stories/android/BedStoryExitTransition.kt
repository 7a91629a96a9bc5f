package com.torvolia.ai.children.bed.stories.android

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

object BedStoryExitTransition : (AnimatedContentScope<NavBackStackEntry>) -> ExitTransition{
    override fun invoke(scope: AnimatedContentScope<NavBackStackEntry>): ExitTransition{
        // Applies to every route; 1800 is a fixed pixel offset, not the screen width.
        return slideOutHorizontally(targetOffsetX = { 1800 })
    }
}
