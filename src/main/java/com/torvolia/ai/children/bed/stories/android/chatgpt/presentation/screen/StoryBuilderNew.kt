/*
 * Lays out the story-building screen as a column on a gradient: a progress bar, a fixed gap, then
 * the pager of prompts. One PagerState and one LazyListState are created here and passed to both
 * children, so the bar and the pager work on the same position objects. The state, event callback
 * and navigation handles pass straight through to the pager.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.component.gradientBackground
import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent.TopProgressBar
import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent.ViewPagerCreation
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptState

import androidx.compose.foundation.layout.Spacer

import kotlin.reflect.KFunction1

@Composable
fun StoryBuilderNew (
    state: ChatGptState,
    onEvent: KFunction1<ChatGptEvent, Unit>,
    navController: NavController,
    onNavigate: (RouteEvent) -> Unit
) {
    val listOfPrompt = state.listOfPrompt
    // The page count is given as a lambda reading the prompt list, so there is one page per prompt
    // and an empty list gives zero pages.
    val pagerState = rememberPagerState(pageCount = { listOfPrompt.size })
    // Remembered here rather than inside a child, so both the bar and the pager get the same
    // instance.
    val pagerListState = rememberLazyListState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .gradientBackground(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // This gets both state.positionPager and the live pagerState; this function does nothing
        // to keep the two in step.
        TopProgressBar(
            modifier = Modifier.padding(top = 25.dp),
            list = listOfPrompt,
            positionPager = state.positionPager,
            pagerState = pagerState,
            listState = pagerListState,
            isLoading = state.isLoading
        )

        // 25 dp gap, the same as the bar's top padding.
        Spacer(modifier = Modifier.height(25.dp))

        ViewPagerCreation(
            state = state,
            pagerState = pagerState,
            listState = pagerListState,
            onEvent = onEvent,
            navController = navController,
            onNavigate = onNavigate
        )
    }
}
