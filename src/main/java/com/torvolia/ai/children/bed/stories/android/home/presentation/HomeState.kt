/*
 * Home screen state; every flag defaults to false.
 */
package com.torvolia.ai.children.bed.stories.android.home.presentation

data class HomeState(
    val hasBeenDeleted: Boolean = false,
    val isOpenMenu: Boolean = false,
    val isPremium: Boolean = false
)
