/*
 * Renders the custom-prompt selection page, in which the user picks from nine fixed prompt kinds
 * laid out as three rows of three under a title. The page draws a NavigationPage bar and then a
 * centered lazy column. The current picks come from state.selectedListOfPrompt and go to every
 * row, and each row reports taps through onEvent and onNavigate. The previousPage and nextPage
 * lambdas come from the pager host and are handed straight to NavigationPage.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptState
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.Prompt
import com.torvolia.ai.children.bed.stories.core.presentation.UIPrompt
import kotlin.reflect.KFunction1
import kotlinx.coroutines.Job

/**
 * Holds the title and spacer item bodies as object values, so every composition passes the same
 * lambda instances to item.
 */
object ComposableSingletonsScreenSelectionPrompt {
    internal val title: @Composable LazyItemScope.() -> Unit = {
        Text(
            stringResource(id = R.string.what_personalize),
            color = Color.White,
            style = MaterialTheme.typography.h3,
            textAlign = TextAlign.Center,
        )
    }
    internal val titleSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(25.dp))
    }
}

@Composable
fun ScreenSelectionPrompt(
        state: ChatGptState,
        onNavigate: (event: RouteEvent) -> Unit,
        navController: NavController,
        onEvent: KFunction1<ChatGptEvent, Unit>,
        previousPage: () -> Job,
        nextPage: () -> Job,
        isOldUser: Boolean
) {

    // The order of this list sets the rows: indices 0–2 form row one, 3–5 row two and 6–8 row
    // three. With fewer than nine entries, the later subList calls throw
    // IndexOutOfBoundsException.
    val prompt =
            listOf(
                    UIPrompt.byCode(Prompt.CHARACTER.code),
                    UIPrompt.byCode(Prompt.SECONDARY.code),
                    UIPrompt.byCode(Prompt.ANTAGONIST.code),
                    UIPrompt.byCode(Prompt.PLACE.code),
                    UIPrompt.byCode(Prompt.MORAL.code),
                    UIPrompt.byCode(Prompt.EMOTION.code),
                    UIPrompt.byCode(Prompt.THEME.code),
                    UIPrompt.byCode(Prompt.EPOQUE.code),
                    UIPrompt.byCode(Prompt.EDUCATIVE.code)
            )
    // The second argument is true while nothing is selected. It sits in the same slot where Page
    // passes its empty-text flag.
    NavigationPage(
            true,
            state.selectedListOfPrompt.isEmpty(),
            onNavigate,
            previousPage,
            nextPage
    )
    // The 70dp bottom padding matches Page, so both page types lay out their content the same way
    // under the navigation bar.
    LazyColumn(
            modifier =
                    Modifier
                            .fillMaxSize()
                            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 70.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        item(content = ComposableSingletonsScreenSelectionPrompt.title)
        item(content = ComposableSingletonsScreenSelectionPrompt.titleSpacer)
        // Computed once for all three rows. It is true only for a new user while showUnlockButton
        // is set, so an old user never gets the unblock treatment.
        val unblock = state.showUnlockButton && !isOldUser
        item {
            // Only the first row gets true as the fourth argument, and the other two rows get
            // false.
            LineOfPromptSelection(
                    state.selectedListOfPrompt,
                    prompt.subList(0, 3),
                    unblock,
                    true,
                    onNavigate,
                    onEvent
            )
        }
        item {
            LineOfPromptSelection(
                    state.selectedListOfPrompt,
                    prompt.subList(3, 6),
                    unblock,
                    false,
                    onNavigate,
                    onEvent
            )
        }
        item {
            LineOfPromptSelection(
                    state.selectedListOfPrompt,
                    prompt.subList(6, 9),
                    unblock,
                    false,
                    onNavigate,
                    onEvent
            )
        }
    }
}
