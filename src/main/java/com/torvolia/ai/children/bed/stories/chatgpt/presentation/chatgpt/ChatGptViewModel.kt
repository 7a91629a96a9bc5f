/*
 * Keeps the state of a story-building screen in a MutableStateFlow and exposes it read-only. The
 * UI sends ChatGptEvent values to onEvent, which edits the state: typed text with a length limit,
 * picks from preset options, adding or removing optional prompts, and pager and error flags.
 * validate checks that age and length are chosen, then createNewStory launches a coroutine. That
 * coroutine builds one prompt string from the current state through PromptFactory, passes it with
 * the API key to ChatGptUseCase, and stores either the story and route or the error. Every change
 * goes through _state, so state.value is always the snapshot the next step reads.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt

import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptException
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptUseCase
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.core.data.PromptFactory
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.Prompt
import com.torvolia.ai.children.bed.stories.core.domain.chatgpt.PromptGenerator
import com.torvolia.ai.children.bed.stories.core.domain.utils.CommonStateFlow
import com.torvolia.ai.children.bed.stories.core.domain.utils.Resource
import com.torvolia.ai.children.bed.stories.core.domain.utils.toCommonStateFlow
import com.torvolia.ai.children.bed.stories.core.presentation.UIPrompt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The optional coroutineScope lets a caller supply the scope that story requests run in; without
 * one, the class creates its own.
 */
class ChatGptViewModel(
    private val chatGptUseCase: ChatGptUseCase,
    private val promptFactory: PromptFactory,
    private val coroutineScope: CoroutineScope? = null
) {

    /**
     * The fallback scope runs on Dispatchers.Main, so the launch in createNewStory starts on the
     * main dispatcher unless a scope was passed in.
     */
    private val viewModelScope = coroutineScope ?: CoroutineScope(Dispatchers.Main)
    private val _state: MutableStateFlow<ChatGptState> = MutableStateFlow(
        ChatGptState()
    )
    /**
     * The UI observes this read-only view, while validate and createNewStory read state.value from
     * it as the current snapshot.
     */
    val state: CommonStateFlow<ChatGptState> = _state.asStateFlow().toCommonStateFlow()

    /**
     * These are the character limits used by changeText. They are Floats so that text.length /
     * maxLength gives a fractional progress. For example, 30 characters of CHARACTER text gives 30
     * / 60 = 0.5.
     */
    private val lengthExtra = 150f
    private val lengthHigh = 80f
    private val lengthMedium = 60f
    private val lengthLow = 40f

    /**
     * Branches with empty bodies change no state here. The "Seen" events each clear one flag:
     * OnMaxCharactersSeen clears maxCharactersError, while OnProgressMaxSeen clears
     * progressMaxError, which is the flag changeText raises.
     */
    fun onEvent(event: ChatGptEvent) {
        when (event) {
            is ChatGptEvent.ChangeText -> {
                changeText(event.text, event.prompt)
            }
            is ChatGptEvent.ChooseLength -> {
                // The position is what validate checks and what getPrompt maps to a length value;
                // the text is only stored alongside it.
                _state.update { state ->
                    state.copy(
                        lengthSelectedPosition = event.position,
                        length = event.text
                    )
                }
            }
            is ChatGptEvent.ChooseAge -> {
                // As with length, ageSelectedPosition decides validation and the age value in
                // getPrompt, and age holds the chosen label.
                _state.update { state ->
                    state.copy(
                        ageSelectedPosition = event.position,
                        age = event.text
                    )
                }
            }
            is ChatGptEvent.Close -> {}
            is ChatGptEvent.OnErrorSeen -> {
                // This clears the message set by a failed request in createNewStory, so it is
                // shown once.
                _state.update { state ->
                    state.copy(
                        error = null
                    )
                }
            }
            is ChatGptEvent.OnMaxCharactersSeen -> {
                _state.update { state ->
                    state.copy(maxCharactersError = false)
                }
            }
            is ChatGptEvent.OnProgressMaxSeen -> {
                _state.update { state ->
                    state.copy(
                        progressMaxError = false
                    )
                }
            }
            is ChatGptEvent.MissInfoSeen -> {
                _state.update { state ->
                    state.copy(
                        missAgeOrLength = false
                    )
                }
            }
            is ChatGptEvent.Validate -> {}
            is ChatGptEvent.ReadStory -> {}
            is ChatGptEvent.UnlockPremium -> {}
            is ChatGptEvent.RefreshData -> {}
            is ChatGptEvent.ChangePage -> {
                changePage(event)
            }
            is ChatGptEvent.ChoosePreExisted -> {
                choosePreExisted(event)
            }
            is ChatGptEvent.SelectPrompt -> {
                selectPrompt(event)
            }
        }
    }

    /**
     * Both age and length must be chosen. If either position is null, missAgeOrLength is raised and no
     * request starts; MissInfoSeen clears the flag again.
     */
    fun validate(success: (RouteEvent) -> Unit, apiKey: String, successCallback: () -> Unit) {
        // Only the positions are checked, not the age or length text, because getPrompt builds the
        // request from the positions alone.
        if (state.value.ageSelectedPosition == null || state.value.lengthSelectedPosition == null) {
            _state.update { state ->
                state.copy(
                    missAgeOrLength = true
                )
            }
        } else {
            createNewStory(success, apiKey, successCallback)
        }
    }

    /**
     * Toggles an optional prompt. If the prompt is already selected, it is removed from both lists
     * and its value is wiped. Otherwise it is added to both lists.
     */
    private fun selectPrompt(event: ChatGptEvent.SelectPrompt) {

        // Both lists are copied, so the remove and add below leave the current state's lists as
        // they are until _state.update runs.
        val selectedListOfPrompt = state.value.selectedListOfPrompt.toMutableList()
        val listOfPrompt = state.value.listOfPrompt.toMutableList()

        // The selected list holds Prompt values, while listOfPrompt holds UI entries, so the two
        // lists are searched in different ways.
        if (selectedListOfPrompt.contains(event.prompt)) {

            // The UI entry is matched by prompt code. If no entry matches, removePrompt is null,
            // nothing is removed from listOfPrompt, and the when below takes the else branch and
            // returns without writing state.
            val removePrompt = listOfPrompt.firstOrNull { it.prompt.code == event.prompt.code }
            listOfPrompt.remove(removePrompt)
            selectedListOfPrompt.remove(event.prompt)
            // Each branch resets that prompt's position, text and progress, so getPrompt skips it
            // because the text is now null. Prompts without a branch here, such as AGE or LENGTH,
            // return with no state change.
            when (removePrompt?.prompt) {
                Prompt.CHARACTER -> {
                    _state.update { state ->
                        state.copy(
                            listOfPrompt = listOfPrompt,
                            selectedListOfPrompt = selectedListOfPrompt,
                            characterSelectedPosition = null,
                            character = null,
                            characterProgress = 0f
                        )
                    }
                    // Returning here keeps the removal path from falling through to the add path
                    // below.
                    return
                }
                Prompt.SECONDARY -> {
                    _state.update { state ->
                        state.copy(
                            listOfPrompt = listOfPrompt,
                            selectedListOfPrompt = selectedListOfPrompt,
                            secondarySelectedPosition = null,
                            secondary = null,
                            secondaryProgress = 0f
                        )
                    }
                    return
                }
                Prompt.ANTAGONIST -> {
                    _state.update { state ->
                        state.copy(
                            listOfPrompt = listOfPrompt,
                            selectedListOfPrompt = selectedListOfPrompt,
                            antagonistSelectedPosition = null,
                            antagonist = null,
                            antagonistProgress = 0f
                        )
                    }
                    return
                }
                Prompt.MORAL -> {
                    _state.update { state ->
                        state.copy(
                            listOfPrompt = listOfPrompt,
                            selectedListOfPrompt = selectedListOfPrompt,
                            moralSelectedPosition = null,
                            moral = null,
                            moralProgress = 0f
                        )
                    }
                    return
                }
                Prompt.THEME -> {
                    _state.update { state ->
                        state.copy(
                            listOfPrompt = listOfPrompt,
                            selectedListOfPrompt = selectedListOfPrompt,
                            themeSelectedPosition = null,
                            theme = null,
                            themeProgress = 0f
                        )
                    }
                    return
                }
                Prompt.PLACE -> {
                    _state.update { state ->
                        state.copy(
                            listOfPrompt = listOfPrompt,
                            selectedListOfPrompt = selectedListOfPrompt,
                            placeSelectedPosition = null,
                            place = null,
                            placeProgress = 0f
                        )
                    }
                    return
                }
                Prompt.LOCALISATION -> {
                    _state.update { state ->
                        state.copy(
                            listOfPrompt = listOfPrompt,
                            selectedListOfPrompt = selectedListOfPrompt,
                            localisationSelectedPosition = null,
                            localisation = null,
                            localisationProgress = 0f
                        )
                    }
                    return
                }
                Prompt.EMOTION -> {
                    _state.update { state ->
                        state.copy(
                            listOfPrompt = listOfPrompt,
                            selectedListOfPrompt = selectedListOfPrompt,
                            emotionSelectedPosition = null,
                            emotions = null,
                            emotionProgress = 0f
                        )
                    }
                    return
                }
                Prompt.EPOQUE -> {
                    _state.update { state ->
                        state.copy(
                            listOfPrompt = listOfPrompt,
                            selectedListOfPrompt = selectedListOfPrompt,
                            epoqueSelectedPosition = null,
                            epoque = null,
                            epoqueProgress = 0f
                        )
                    }
                    return
                }
                Prompt.EDUCATIVE -> {
                    _state.update { state ->
                        state.copy(
                            listOfPrompt = listOfPrompt,
                            selectedListOfPrompt = selectedListOfPrompt,
                            educativeSelectedPosition = null,
                            educative = null,
                            educativeProgress = 0f
                        )
                    }
                    return
                }
                else -> return
            }
        }

        // New prompts go in just before the last entry of the list
        listOfPrompt.add(listOfPrompt.size - 1, UIPrompt.byCode(event.prompt.code))
        // Because of the contains check above, a prompt is only added when it is not yet selected.
        // For example, with listOfPrompt [A, B, X] the new entry goes in at index 2, giving [A, B,
        // new, X]. If listOfPrompt is empty, the index is -1 and add throws
        // IndexOutOfBoundsException.
        selectedListOfPrompt.add(event.prompt)

        _state.update { state ->
            state.copy(
                listOfPrompt = listOfPrompt,
                selectedListOfPrompt = selectedListOfPrompt
            )
        }
    }

    /**
     * Applies a preset option: it stores the option's position and text and resets progress to 0,
     * since no characters were typed. AGE and LENGTH are handled here too, with the same effect as
     * ChooseAge and ChooseLength.
     */
    private fun choosePreExisted(event: ChatGptEvent.ChoosePreExisted) {

        // The new state is built from the snapshot read here and then written whole at the update
        // below, replacing whatever the state is at that moment.
        val updatedState = when (event.prompt) {
            Prompt.CHARACTER -> {
                _state.value.copy(
                    characterSelectedPosition = event.position,
                    character = event.text,
                    characterProgress = 0f
                    )
            }
            Prompt.SECONDARY -> {
                _state.value.copy(
                    secondarySelectedPosition = event.position,
                    secondary = event.text,
                    secondaryProgress = 0f
                )
            }
            Prompt.ANTAGONIST -> {
                _state.value.copy(
                    antagonistSelectedPosition = event.position,
                    antagonist = event.text,
                    antagonistProgress = 0f
                )
            }
            Prompt.MORAL -> {
                _state.value.copy(
                    moralSelectedPosition = event.position,
                    moral = event.text,
                    moralProgress = 0f
                )
            }
            Prompt.THEME -> {
                _state.value.copy(
                    themeSelectedPosition = event.position,
                    theme = event.text,
                    themeProgress = 0f
                )
            }
            Prompt.PLACE -> {
                _state.value.copy(
                    placeSelectedPosition = event.position,
                    place = event.text,
                    placeProgress = 0f
                )
            }
            Prompt.LOCALISATION -> {
                _state.value.copy(
                    localisationSelectedPosition = event.position,
                    localisation = event.text,
                    localisationProgress = 0f
                )
            }
            Prompt.EMOTION -> {
                _state.value.copy(
                    emotionSelectedPosition = event.position,
                    emotions = event.text,
                    emotionProgress = 0f
                )
            }
            Prompt.EPOQUE -> {
                _state.value.copy(
                    epoqueSelectedPosition = event.position,
                    epoque = event.text,
                    epoqueProgress = 0f
                )
            }
            Prompt.EDUCATIVE -> {
                _state.value.copy(
                    educativeSelectedPosition = event.position,
                    educative = event.text,
                    educativeProgress = 0f
                )
            }
            Prompt.AGE -> {
                _state.value.copy(
                    ageSelectedPosition = event.position,
                    age = event.text
                )
            }
            Prompt.LENGTH -> {
                _state.value.copy(
                    lengthSelectedPosition = event.position,
                    length = event.text
                )
            }
            else -> {
                // Prompts without a branch leave the state exactly as it was.
                _state.value
            }
        }

        _state.update { updatedState }
    }

    private fun changePage(event: ChatGptEvent.ChangePage) {
        _state.update { state ->
            state.copy(
                positionPager = event.position
            )
        }
    }

    /**
     * Stores typed text for a prompt and derives its progress bar value from the text length and
     * the prompt's limit.
     */
    private fun changeText(text: String, prompt: Prompt) {
        // CHARACTER allows 60 characters, THEME and PLACE allow 80, MORAL allows 150, and every
        // other prompt (SECONDARY, ANTAGONIST, LOCALISATION, EMOTION, EPOQUE, EDUCATIVE) allows
        // 40.
        val maxLength = when (prompt) {
            Prompt.CHARACTER -> {
                lengthMedium
            }
            Prompt.THEME -> {
                lengthHigh
            }
            Prompt.PLACE -> {
                lengthHigh
            }
            Prompt.MORAL -> {
                lengthExtra
            }
            else -> {
                lengthLow
            }
        }
        // The comparison is strict, so text exactly at the limit is accepted with progress 1.0.
        // Longer text is rejected: the field keeps its previous value and only
        // progressMaxError is raised.
        if (text.length > maxLength) {
            _state.update { state ->
                state.copy(
                    progressMaxError = true
                )
            }
            return
        }

        // Typing clears the prompt's selected position, so typed text replaces any preset choice
        // made through choosePreExisted. Progress is an Int divided by a Float. For example, 75
        // characters of MORAL text gives 75 / 150 = 0.5, and empty text gives 0.
        val updatedState = when (prompt) {
            Prompt.CHARACTER -> {
                _state.value.copy(
                    characterSelectedPosition = null,
                    character = text,
                    characterProgress = text.length / maxLength
                )
            }
            Prompt.SECONDARY -> {
                _state.value.copy(
                    secondarySelectedPosition = null,
                    secondary = text,
                    secondaryProgress = text.length / maxLength
                )
            }
            Prompt.ANTAGONIST -> {
                _state.value.copy(
                    antagonistSelectedPosition = null,
                    antagonist = text,
                    antagonistProgress = text.length / maxLength
                )
            }
            Prompt.MORAL -> {
                _state.value.copy(
                    moralSelectedPosition = null,
                    moral = text,
                    moralProgress = text.length / maxLength
                )
            }
            Prompt.THEME -> {
                _state.value.copy(
                    themeSelectedPosition = null,
                    theme = text,
                    themeProgress = text.length / maxLength
                )
            }
            Prompt.PLACE -> {
                _state.value.copy(
                    placeSelectedPosition = null,
                    place = text,
                    placeProgress = text.length / maxLength
                )
            }
            Prompt.LOCALISATION -> {
                _state.value.copy(
                    localisationSelectedPosition = null,
                    localisation = text,
                    localisationProgress = text.length / maxLength
                )
            }
            Prompt.EMOTION -> {
                _state.value.copy(
                    emotionSelectedPosition = null,
                    emotions = text,
                    emotionProgress = text.length / maxLength
                )
            }
            Prompt.EPOQUE -> {
                _state.value.copy(
                    epoqueSelectedPosition = null,
                    epoque = text,
                    epoqueProgress = text.length / maxLength
                )
            }
            Prompt.EDUCATIVE -> {
                _state.value.copy(
                    educativeSelectedPosition = null,
                    educative = text,
                    educativeProgress = text.length / maxLength
                )
            }
            else -> {
                // Prompts without a branch, such as AGE or LENGTH, keep the current state. They
                // still pass the 40-character check above first, which can raise progressMaxError.
                _state.value
            }
        }

        _state.update { updatedState }
    }

    /**
     * This only sets the flag the UI reads to show or hide the unlock button.
     */
    fun updateUnlockButtonVisibility(isVisible: Boolean) {
        _state.update { state ->
            state.copy(
                showUnlockButton = isVisible
            )
        }
    }

    /**
     * Runs one story request. state.isLoading is the flag that blocks a second request while this
     * one is pending.
     */
    private fun createNewStory(
        success: (RouteEvent) -> Unit,
        apiKey: String,
        successCallback: () -> Unit
    ) {
        // The check reads the current snapshot. isLoading itself is only set inside the launched
        // coroutine.
        if (state.value.isLoading) {
            return
        }

        viewModelScope.launch {
            _state.update { state ->
                state.copy(
                    isLoading = true
                )
            }
            // getPrompt reads state.value after isLoading is set, so it uses the choices that are
            // current when the request starts. The use case returns a Resource that is checked
            // below.
            val result = chatGptUseCase.execute(getPrompt(state.value), apiKey)

            // On success, isLoading is not reset, so the guard above blocks any further request
            // from this instance.
            if (result is Resource.Success) {
                _state.update { state ->
                    state.copy(
                        storyIsBuilt = true,
                        story = result.data?.story,
                        storyId = result.data?.idChatGpt
                    )
                }
                // successCallback runs before the navigation callback. A missing id in the result
                // is routed as an empty string.
                successCallback()
                success(RouteEvent.ReadStory(result.data?.idChatGpt ?: ""))

            } else if (result is Resource.Error) {
                // isLoading is cleared so the user can try again. error is only filled when the
                // throwable is a ChatGptException; any other failure ends loading with error left
                // null. A result that is neither Success nor Error changes nothing and leaves
                // isLoading true.
                _state.update {
                    it.copy(
                        isLoading = false,
                        error = result.throwable?.let { throwable ->
                            (throwable as? ChatGptException)?.error
                        }
                    )
                }
            }
        }
    }

    /**
     * Builds the request text. It starts with a BASE part made from age and length, then appends
     * one part for each optional field that is not null or blank.
     */
    private fun getPrompt(chatGptState: ChatGptState): String {
        // Null positions default to 0, which maps to the first value. validate only starts a
        // request when both positions are non-null.
        val lengthSelectedPosition = chatGptState.lengthSelectedPosition ?: 0
        val ageSelectedPosition = chatGptState.ageSelectedPosition ?: 0

        // Position 1 gives "650" and position 2 gives "1000"; any other position keeps "250". For
        // age, position 1 gives "4", position 2 gives "6", and any other keeps "2". For example,
        // length position 1 with age position 2 gives length "650" and age "6".
        var length = "250"
        var age = "2"

        if (lengthSelectedPosition == 1) length = "650"
        else if (lengthSelectedPosition == 2) length = "1000"

        if (ageSelectedPosition == 1) age = "4"
        else if (ageSelectedPosition == 2) age = "6"


        // Age is passed before length, and PromptFactory places them into the BASE text in that
        // order.
        var prompt = promptFactory.getStringForPrompt(
            PromptGenerator.BASE,
            age,
            length
        )

        // The parts are appended in a fixed order: character, secondary, antagonist, place,
        // localisation, theme, moral, emotion, educative, epoque. This order differs from the
        // branch order used in the other methods. A field holding only spaces is skipped.
        if (!chatGptState.character.isNullOrBlank()){
            prompt += promptFactory.getStringForPrompt(
                PromptGenerator.CHARACTER,
                chatGptState.character
            )
        }
        if (!chatGptState.secondary.isNullOrBlank()){
            prompt += promptFactory.getStringForPrompt(
                PromptGenerator.SECONDARY,
                chatGptState.secondary
            )
        }
        if (!chatGptState.antagonist.isNullOrBlank()){
            prompt += promptFactory.getStringForPrompt(
                PromptGenerator.ANTAGONIST,
                chatGptState.antagonist
            )
        }
        if (!chatGptState.place.isNullOrBlank()){
            prompt += promptFactory.getStringForPrompt(
                PromptGenerator.PLACE,
                chatGptState.place
            )
        }
        if (!chatGptState.localisation.isNullOrBlank()){
            prompt += promptFactory.getStringForPrompt(
                PromptGenerator.LOCALISATION,
                chatGptState.localisation
            )
        }
        if (!chatGptState.theme.isNullOrBlank()){
            prompt += promptFactory.getStringForPrompt(
                PromptGenerator.THEME,
                chatGptState.theme
            )
        }
        if (!chatGptState.moral.isNullOrBlank()){
            prompt += promptFactory.getStringForPrompt(
                PromptGenerator.MORAL,
                chatGptState.moral
            )
        }
        if (!chatGptState.emotions.isNullOrBlank()){
            prompt += promptFactory.getStringForPrompt(
                PromptGenerator.EMOTION,
                chatGptState.emotions
            )
        }
        if (!chatGptState.educative.isNullOrBlank()){
            prompt += promptFactory.getStringForPrompt(
                PromptGenerator.EDUCATIVE,
                chatGptState.educative
            )
        }
        if (!chatGptState.epoque.isNullOrBlank()){
            prompt += promptFactory.getStringForPrompt(
                PromptGenerator.EPOQUE,
                chatGptState.epoque
            )
        }

        // The parts are joined with no separator added here, so any spacing between them comes
        // from the strings PromptFactory returns.
        return prompt
    }
}
