/*
 * Hosts the story-creation flow as a HorizontalPager over state.listOfPrompt. CUSTOM pages go to
 * ScreenSelectionPrompt, CREATION pages go to CreationPage, and every other prompt goes to the
 * generic Page. Before paging, it reads an old-user flag once from the activity's preferences and
 * sends RefreshData on each resume of the current back stack entry. It also reports page changes
 * with ChangePage while resetting the shared list scroll, and shows a toast for progressMaxError
 * before acknowledging it. Page picks the prompt's slice of ChatGptState and builds badges, choice
 * rows and a custom text field. CircleChoice and Field draw one image choice and the text input
 * with its progress ring.
 */
package com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.pagingcomponent

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.chatgpt.presentation.component.BasicTextField
import com.torvolia.ai.children.bed.stories.android.core.theme.purchaseTypeColor2
import com.torvolia.ai.children.bed.stories.android.home.presentation.OLD_USER
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt.ChatGptState
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.Prompt
import com.torvolia.ai.children.bed.stories.core.presentation.UIPrompt
import kotlin.reflect.KFunction1
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Spacer item bodies of 25, 25, 35 and 25 dp, kept as single instances in an object.
 */
object ComposableSingletonsViewPagerCreation {
    internal val `lambda-1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(25.dp))
    }
    internal val `lambda-2`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(25.dp))
    }
    internal val `lambda-3`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(35.dp))
    }
    internal val `lambda-4`: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(25.dp))
    }
}

@Composable
fun ViewPagerCreation(
    state: ChatGptState,
    pagerState: PagerState,
    listState: LazyListState,
    onEvent: KFunction1<ChatGptEvent, Unit>,
    navController: NavController,
    onNavigate: (RouteEvent) -> Unit
) {

    // Requires the composition's context to be an Activity, because any other context makes this
    // cast throw.
    val activity = LocalContext.current as Activity
    // Activity.getPreferences opens a preferences file private to this activity, so the OLD_USER
    // key is read from that file only.
    val sharedPref = activity.getPreferences(Context.MODE_PRIVATE)

    // Read once per composition lifetime, because remember has no keys, so later writes to the key
    // are not picked up here. A missing key falls back to NOT_DEFINED.value, and the result is
    // true only when the stored int equals YES.value.
    val oldUser = remember {
        sharedPref.getInt(
            "OLD_USER",
            com.torvolia.ai.children.bed.stories.android.home.presentation.OLD_USER.NOT_DEFINED.value
        ) == com.torvolia.ai.children.bed.stories.android.home.presentation.OLD_USER.YES.value
    }

    // Read on every recomposition, and a null entry leaves lifecycle null, so no observer is
    // added.
    val backStackEntry = navController.currentBackStackEntry
    val lifecycle = backStackEntry?.lifecycle
    // Keyed on the entry's lifecycle so the observer moves when the current back stack entry
    // changes. A lifecycle that is already resumed delivers ON_RESUME to a newly added observer,
    // so RefreshData is also sent on first composition.
    DisposableEffect(lifecycle) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onEvent(ChatGptEvent.RefreshData)
            }
        }
        lifecycle?.addObserver(observer)
        onDispose {
            // Removing the observer stops the old entry from sending RefreshData after the key
            // changes or this composable leaves composition.
            lifecycle?.removeObserver(observer)
        }
    }

    val context = LocalContext.current
    // Jobs launched from this scope, including the page-turn lambdas and the scroll reset, are
    // cancelled when ViewPagerCreation leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Keyed on pagerState, so passing a new PagerState restarts collection and sends ChangePage
    // again for that state's current page.
    LaunchedEffect(key1 = pagerState) {
        // snapshotFlow emits the current page on start and then only when it changes, so
        // ChangePage is also sent once for the initial page. One list state is shared by all
        // pages, so it is reset to the top on every change. The scroll runs in its own coroutine
        // so the collector is not held up by it.
        snapshotFlow { pagerState.currentPage }.collect { page ->
            onEvent(ChatGptEvent.ChangePage(page))
            coroutineScope.launch {
                listState.scrollToItem(0)
            }
        }
    }

    // Keyed on the flag, so the effect reruns only when progressMaxError changes. While it stays
    // true no second toast appears, and a change back to false reruns the effect without doing
    // anything.
    LaunchedEffect(key1 = state.progressMaxError) {
        if (state.progressMaxError) {
            Toast.makeText(
                context, context.getString(R.string.place_max), Toast.LENGTH_LONG
            ).show()
            // Sent after the toast so the state holder learns that the error was shown.
            onEvent(ChatGptEvent.OnProgressMaxSeen)
        }
    }

    HorizontalPager(
        modifier = Modifier.fillMaxSize(),
        state = pagerState,
    ) { page ->
        val text = when (state.listOfPrompt[page].prompt) {
            Prompt.CHARACTER -> state.character
            Prompt.SECONDARY -> state.secondary
            Prompt.ANTAGONIST -> state.antagonist
            Prompt.MORAL -> state.moral
            Prompt.THEME -> state.theme
            Prompt.PLACE -> state.place
            Prompt.LOCALISATION -> state.localisation
            Prompt.EMOTION -> state.emotions
            Prompt.EPOQUE -> state.epoque
            Prompt.EDUCATIVE -> state.educative
            Prompt.AGE -> state.age
            Prompt.LENGTH -> state.length
            else -> ""
        }
        // A null position means no preset choice, and Page then shows the typed text in its field.
        val pairPos = when (state.listOfPrompt[page].prompt) {
            Prompt.CHARACTER -> state.characterSelectedPosition
            Prompt.SECONDARY -> state.secondarySelectedPosition
            Prompt.ANTAGONIST -> state.antagonistSelectedPosition
            Prompt.MORAL -> state.moralSelectedPosition
            Prompt.THEME -> state.themeSelectedPosition
            Prompt.PLACE -> state.placeSelectedPosition
            Prompt.LOCALISATION -> state.localisationSelectedPosition
            Prompt.EMOTION -> state.emotionSelectedPosition
            Prompt.EPOQUE -> state.epoqueSelectedPosition
            Prompt.EDUCATIVE -> state.educativeSelectedPosition
            Prompt.AGE -> state.ageSelectedPosition
            Prompt.LENGTH -> state.lengthSelectedPosition
            else -> null
        }
        // AGE and LENGTH have no progress field and fall to 0f. Those prompts also get isCustom
        // false, so their value is never drawn.
        val progress = when (state.listOfPrompt[page].prompt) {
            Prompt.CHARACTER -> state.characterProgress
            Prompt.SECONDARY -> state.secondaryProgress
            Prompt.ANTAGONIST -> state.antagonistProgress
            Prompt.MORAL -> state.moralProgress
            Prompt.THEME -> state.themeProgress
            Prompt.PLACE -> state.placeProgress
            Prompt.LOCALISATION -> state.localisationProgress
            Prompt.EMOTION -> state.emotionProgress
            Prompt.EPOQUE -> state.epoqueProgress
            Prompt.EDUCATIVE -> state.educativeProgress
            else -> 0f
        }

        // Does not scroll on the last page but still returns a Job. For example, with five
        // prompts, page 4 is lastIndex and the scroll is skipped.
        val nextPage = {
            coroutineScope.launch {
                if (page < state.listOfPrompt.lastIndex) {
                    pagerState.animateScrollToPage(page + 1)
                }
            }
        }

        // Has no lower bound check. The page-0 case is handled by passing null to Page, while
        // ScreenSelectionPrompt and CreationPage receive this lambda as is.
        val previousPage = {
            coroutineScope.launch {
                pagerState.animateScrollToPage(page - 1)
            }
        }

        // False only for AGE and LENGTH, which makes Page skip the descriptive text and custom
        // field block for those two prompts.
        val isCustom =
            state.listOfPrompt[page].prompt != Prompt.AGE && state.listOfPrompt[page].prompt != Prompt.LENGTH

        // The Box stacks the navigation row over the page content.
        Box(modifier = Modifier.fillMaxSize()) {
            // CUSTOM and CREATION pages ignore text, pairPos and progress, and take the whole
            // state instead.
            if (state.listOfPrompt[page].prompt == Prompt.CUSTOM) {
                ScreenSelectionPrompt(
                    state = state,
                    onNavigate = onNavigate,
                    navController = navController,
                    onEvent = onEvent,
                    previousPage = previousPage,
                    nextPage = nextPage,
                    isOldUser = oldUser
                )
            } else if (state.listOfPrompt[page].prompt == Prompt.CREATION) {
                CreationPage(
                    state = state,
                    onEvent = onEvent,
                    onNavigate = onNavigate,
                    previousPage = previousPage,
                    isOldUser = oldUser
                )
            } else {
                // The first page gets no previousPage, so Page cannot ask to go back from index 0.
                Page(
                    prompt = state.listOfPrompt[page],
                    text = text,
                    position = pairPos,
                    progress = progress,
                    haveCustomField = isCustom,
                    onEvent = onEvent,
                    onNavigate = onNavigate,
                    previousPage = if (page == 0) null else previousPage,
                    nextPage = nextPage,
                    isOldUser = oldUser,
                    showUnlockButton = state.showUnlockButton
                )

            }
        }
    }
}

@Composable
fun PreviewPage() {
    val prompts = listOf(
        UIPrompt.byCode(Prompt.DEFAULT.code),
        UIPrompt.byCode(Prompt.CHARACTER.code),
        UIPrompt.byCode(Prompt.PLACE.code),
        UIPrompt.byCode(Prompt.LOCALISATION.code),
        UIPrompt.byCode(Prompt.MORAL.code),
        UIPrompt.byCode(Prompt.EMOTION.code),
        UIPrompt.byCode(Prompt.THEME.code),
        UIPrompt.byCode(Prompt.EPOQUE.code),
        UIPrompt.byCode(Prompt.EDUCATIVE.code)
    )
}

@Composable
fun Page(
    prompt: UIPrompt,
    text: String?,
    position: Int?,
    progress: Float,
    haveCustomField: Boolean,
    onEvent: KFunction1<ChatGptEvent, Unit>,
    onNavigate: (RouteEvent) -> Unit,
    previousPage: (() -> Job)?,
    nextPage: (() -> Job),
    isOldUser: Boolean,
    showUnlockButton: Boolean
) {
    // AGE and LENGTH pages pass false to NavigationPage as their first argument.
    val haveNavigation = prompt.prompt != Prompt.AGE && prompt.prompt != Prompt.LENGTH

    // Lock and trial banners are only shown to new users while the unlock button is enabled
    var hasFreeSelectionPrompt =
        showUnlockButton && !isOldUser
    // All four flags start equal and are then narrowed by prompt kind. The first goes false for
    // LENGTH, AGE, CHARACTER and SECONDARY. The second stays set only for CHARACTER and SECONDARY.
    // The third is never narrowed, and the fourth stays set only for LENGTH. For a new user with
    // the unlock button on, MORAL gets ProBadgeItem, while CHARACTER gets tryPromptItem.
    var hasFreeSelectionPrompt2 =
        showUnlockButton && !isOldUser
    val hasFreeSelectionPrompt3 =
        showUnlockButton && !isOldUser
    var hasFreeSelectionPrompt4 =
        showUnlockButton && !isOldUser
    if (prompt.prompt == Prompt.LENGTH || prompt.prompt == Prompt.AGE || prompt.prompt == Prompt.CHARACTER || prompt.prompt == Prompt.SECONDARY) {
        hasFreeSelectionPrompt = false
    }
    if (prompt.prompt != Prompt.CHARACTER && prompt.prompt != Prompt.SECONDARY) {
        hasFreeSelectionPrompt2 = false
    }
    if (prompt.prompt != Prompt.LENGTH) {
        hasFreeSelectionPrompt4 = false
    }

    // True for both null and "", and passed to NavigationPage in the same slot where
    // ScreenSelectionPrompt passes its empty-selection flag.
    val isTextEmpty = text.isNullOrEmpty()
    NavigationPage(haveNavigation, isTextEmpty, onNavigate, previousPage, nextPage)
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 70.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The else-if adds at most one top item. The two flags never both hold anyway, since the
        // prompt kinds they keep do not overlap.
        if (hasFreeSelectionPrompt) {
            item {
                ProBadgeItem(onEvent = onEvent, onNavigate = onNavigate)
            }
        } else if (hasFreeSelectionPrompt2) {
            tryPromptItem(onEvent = onEvent, onNavigate = onNavigate)
        }
        promptTitleItem(prompt = prompt)
        item {
            Spacer(modifier = Modifier.height(16.dp))
        }
        // The rows shown depend on how many choices a prompt has. With 5, only firstLinesItem is
        // added. With 6 or more, secondLinesItem follows it.
        if (prompt.pairImageTexts.size >= 3) {
            // showLockLength is passed as a lambda that reads the fourth flag, which can be true
            // only on a LENGTH page.
            firstLinesItem(
                position = position,
                prompt = prompt,
                onEvent = onEvent,
                nextPage = nextPage,
                onNavigate = onNavigate,
                showLockLength = { hasFreeSelectionPrompt4 }
            )
            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
        // Needs at least six choices, so a prompt with three to five choices shows only the first
        // rows.
        if (prompt.pairImageTexts.size >= 6) {
            secondLinesItem(
                position = position,
                prompt = prompt,
                onEvent = onEvent,
                nextPage = nextPage,
                onNavigate = onNavigate
            )
        }
        if (haveCustomField) {
            item {
                Spacer(modifier = Modifier.height(16.dp))
            }
            // Uses the un-narrowed flag, so every prompt with a custom field gets this badge for
            // new users while the unlock button is on, CHARACTER and SECONDARY included.
            if (hasFreeSelectionPrompt3) {
                proBadgeItem(onEvent = onEvent, onNavigate = onNavigate)
            }

            item {
                PromptDescItem(prompt = prompt)
            }
            item {
                Spacer(modifier = Modifier.height(8.dp))
            }
            // A preselected choice leaves the custom field empty
            val textValue = position?.let { "" } ?: text
            item {
                // The field shows textValue, so a non-null position hides any typed text here,
                // even when state still holds it.
                FieldItem(
                    fieldText = textValue,
                    progress = progress,
                    onEvent = onEvent,
                    prompt = prompt
                )
            }

        }
    }
}

/**
 * drawableAndTextRes.first is the image resource passed to AsyncImage, and second is the string
 * resource for the label. A selected choice gets a thicker green border.
 */
@Composable
fun CircleChoice(
    isSelected: Boolean,
    drawableAndTextRes: Pair<Int, Int>,
    shape: RoundedCornerShape,
    isLocked: Boolean = false,
    onClick: () -> Unit
) {
    // An unselected choice keeps a thin 1dp white border.
    val borderWidth = if (isSelected) 4.dp else 1.dp
    val borderColor = if (isSelected) Color.Green else Color.White

    Column(
        modifier = Modifier.clickable {
            onClick()
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clipping before the border makes the image corners follow the same shape as the outline
        // on the 86dp square.
        Box(
            modifier = Modifier
                .width(86.dp)
                .height(86.dp)
                .clip(shape)
                .border(borderWidth, borderColor, shape = shape),
            contentAlignment = Alignment.TopStart
        ) {
            AsyncImage(
                model = drawableAndTextRes.first,
                contentDescription = null,
                modifier = Modifier.fillMaxSize()
            )

            // A locked choice overlays a small PRO label at the bottom center of the image.
            if (isLocked) {
                Text(
                    text = "PRO",
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(4.dp)
                        .clip(shape = RoundedCornerShape(4.dp))
                        .background(purchaseTypeColor2)
                        .padding(2.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        // The label width matches the 86dp image, and longer names are cut to two lines with an
        // ellipsis.
        Text(
            text = stringResource(id = drawableAndTextRes.second),
            modifier = Modifier
                .padding(0.dp, 4.dp, 0.dp, 0.dp)
                .width(86.dp),
            color = Color.White,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.body2
        )
    }
}

/**
 * Draws a white rounded input row with a small determinate progress ring to its right, and shows
 * null text as empty.
 */
@Composable
fun Field(
    placeholder: String,
    text: String?,
    progress: Float,
    onTextChange: (String) -> Unit
) {
    // Padding is applied last, so the 12dp inset sits inside the border and the white background.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .shadow(5.dp, shape = RoundedCornerShape(8.dp))
            .background(Color.White)
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, Color.Black, RoundedCornerShape(8.dp))
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Takes 90% of the row width, which leaves room for the 8dp spacer and the 20dp indicator.
        BasicTextField(
            placeholder = placeholder,
            text = text ?: "",
            onTextChange = onTextChange,
            modifier = Modifier.fillMaxWidth(0.9f)
        )
        Spacer(modifier = Modifier.width(8.dp))
        // progress is a fraction, where 0f draws an empty ring. AGE and LENGTH pages always pass
        // 0f, but they never show this field.
        CircularProgressIndicator(
            progress = progress,
            modifier = Modifier.size(20.dp),
            color = Color.DarkGray,
            strokeWidth = 2.dp
        )
    }
}
