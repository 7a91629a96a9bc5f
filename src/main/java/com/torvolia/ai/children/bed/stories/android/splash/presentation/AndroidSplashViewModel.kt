/*
 * Decides where the app goes after launch by merging three stored preference flows into one splash
 * state. The result is a StateFlow that starts as Loading and is shared while it has collectors.
 */
package com.torvolia.ai.children.bed.stories.android.splash.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class AndroidSplashViewModel @Inject constructor(
    private val dataStoreRepository: DataStoreRepository
) : ViewModel() {


    val state = combine(
        dataStoreRepository.isOnboardingDisplayed(),
        dataStoreRepository.getCountOfReading(),
        dataStoreRepository.getCountOfGeneration()
    ) { isOnboardingDisplayed, countOfReading, countOfGeneration ->
        if (isOnboardingDisplayed || countOfGeneration > 0 || countOfReading > 0) {
            SplashState.ShowHome
        } else {
            SplashState.ShowOnboarding
        }
    }
        .stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(),
            SplashState.Loading
        )

}
