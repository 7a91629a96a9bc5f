/*
 * Backs the Android story screen by wrapping a shared StoryViewModel and adding device-side work
 * around it: playing audio (downloaded from Firebase Storage when needed), recording a voice track
 * to a file per story, checking the premium entitlement through Qonversion, and deciding when to
 * ask for a review. The public state merges the inner view model's state, the reading and
 * generation counters from DataStoreRepository and the recorder's status into one flow for the UI.
 * UI events arrive through onEvent, which handles the platform-specific ones here and passes the
 * rest to the inner view model. Playback and recording read the current story id from state.value,
 * which holds the last combined value and is refreshed only while state has a collector.
 */
package com.torvolia.ai.children.bed.stories.android.story.presentation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.storage.FileDownloadTask
import com.google.firebase.storage.StorageReference
import com.google.firebase.storage.ktx.storage
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.dto.QonversionError
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.qonversion.android.sdk.listeners.QonversionEntitlementsCallback
import com.torvolia.ai.children.bed.stories.android.core.audio.AudioPlayer
import com.torvolia.ai.children.bed.stories.android.core.domain.DataStoreRepository
import com.torvolia.ai.children.bed.stories.android.story.presentation.component.RecordManager
import com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt.ChatGptUseCase
import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.RecordStatus
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryEvent
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryState
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.story.StoryViewModel
import com.torvolia.ai.children.bed.stories.core.data.PromptFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Hilt supplies every dependency; savedStateHandle is used only during construction to read the
 * navigation arguments.
 */
@HiltViewModel
class AndroidStoryViewModel @Inject constructor(
    @ApplicationContext private val appContext: Context,
    private val historyDataSource: HistoryDataSource,
    savedStateHandle: SavedStateHandle,
    private val dataStoreRepository: DataStoreRepository,
    private val firebaseAnalytics: FirebaseAnalytics,
    private val firebaseRemoteConfig: FirebaseRemoteConfig,
    private val chatGptUseCase: ChatGptUseCase,
    private val promptFactory: PromptFactory
) : ViewModel() {

    /**
     * Navigation arguments: idStory and id stay null when absent, and isNew falls back to false.
     */
    private val idStory: String? = savedStateHandle.get<String>("idStory")
    private val id: Long? = savedStateHandle.get<Long>("id")
    private val isNew: Boolean = savedStateHandle.get<Boolean>("isNew") ?: false

    /**
     * Limits the review analytics event to one per view model instance, because the combine lambda
     * below runs again on every upstream emission.
     */
    private var alreadyLogEventReview: Boolean = false

    /**
     * Player callbacks keep the screen on while audio plays and let it turn off on pause; they
     * reach the inner view model only when they fire.
     */
    internal val audioPlayer = AudioPlayer(object : AudioPlayer.AudioCompletionListener {
        override fun audioPausedListener() {
            viewModel.setScreenKeepOn(false)
        }

        override fun audioStartedListener() {
            viewModel.setScreenKeepOn(true)
        }
    })

    /**
     * Built on first access, which happens while state is being initialized, because state reads
     * stateRecord.
     */
    private val recorder: RecordManager by lazy {
        RecordManager(appContext, viewModelScope)
    }

    /**
     * Holds the shared story logic and state, built with the navigation arguments and
     * viewModelScope so its coroutines end with this view model.
     */
    internal val viewModel: StoryViewModel by lazy {
        StoryViewModel(
            historyDataSource,
            viewModelScope,
            idStory,
            id,
            isNew,
            chatGptUseCase,
            promptFactory
        )
    }

    /**
     * Null means not yet checked; see hasInitiallyExistingRecord.
     */
    private var hasInitialRecord: Boolean? = null

    /**
     * The collector of the playing file's position, replaced on each play.
     */
    private var positionJob: Job? = null

    /**
     * Last result from updatePermissions: false until Qonversion reports an active Premium
     * entitlement, and left unchanged when the check fails.
     */
    internal var hasPremiumPermission: Boolean = false

    /**
     * needToShowReview is true when the reading count is a nonzero multiple of 4, or when the
     * story is new and the generation count is a nonzero multiple of 2; e.g. readCount 8 gives
     * true, readCount 6 with generationCount 4 on a new story gives true, and counts of 0 never
     * do. StoryState() is exposed until the first combined value arrives.
     */
    val state = combine(
        viewModel.state,
        dataStoreRepository.getCountOfReading(),
        dataStoreRepository.getCountOfGeneration(),
        recorder.stateRecord
    ) { state, readCount, generationCount, recordState ->
        val newState = state.copy(
            needToShowReview = ((readCount % 4 == 0) && readCount != 0) ||
                    (((generationCount % 2 == 0) && generationCount != 0) && state.isNew),
            recordStatus = recordState
        )

        // Log des événements en fonction des conditions
        if ((!alreadyLogEventReview) && (readCount % 4 == 0) && readCount != 0) {
            // When both conditions hold, only the reading type is logged, because the generation
            // branch is an else.
            firebaseAnalytics.logEvent("review") { param("type_review", "reading") }
            alreadyLogEventReview = true
        } else if ((!alreadyLogEventReview) && ((generationCount % 2 == 0) && generationCount != 0) && state.isNew) {
            firebaseAnalytics.logEvent("review") { param("type_review", "generation") }
            alreadyLogEventReview = true
        }

        newState
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = StoryState()
    )

    init {
        // Each construction adds one to the stored reading count, and the new count then flows
        // into state where it can trigger the review prompt.
        incrementReading()
        // The empty callback means nothing waits on this result; a successful check still sets the
        // audio and sequel locks.
        updatePermissions {} // Vérifie les permissions lors de l'initialisation

        // Only for an existing history id: whether a recording exists is checked once,
        // synchronously, and the read is logged with that id.
        id?.let { nonNullId ->
            viewModel.updateHasRecord(hasInitiallyExistingRecord(nonNullId))
            firebaseAnalytics.logEvent("read_story") { param("id_story", nonNullId.toString()) }
        }
    }

    /**
     * Reads the current count once and writes count + 1 in a coroutine, so the caller returns
     * before the store is updated.
     */
    private fun incrementReading() {
        viewModelScope.launch {
            val countOfReading = dataStoreRepository.getCountOfReading().first()
            dataStoreRepository.updateCountReading(countOfReading + 1)
        }
    }

    /**
     * Caches the first answer in hasInitialRecord, so later calls return it even if the file has
     * since been created or deleted. A null id leaves the cache unset and returns false.
     */
    private fun hasInitiallyExistingRecord(storyId: Long?): Boolean {
        if (hasInitialRecord == null) {
            storyId?.let {
                val file = createOrGetAudioRecordFile(storyId = it)
                hasInitialRecord = file != null && file.exists()
            }
        }
        return hasInitialRecord ?: false
    }

    /**
     * Only Wi-Fi or cellular transports count; a missing active network or missing capabilities
     * returns false, and so does any other transport.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager =
            appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork ?: return false
        val capabilities =
            connectivityManager.getNetworkCapabilities(network) ?: return false

        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    /**
     * Without a network, a download error is reported and nothing is fetched. Otherwise the file
     * comes from audio/<language>/<fileName>, where language is the first device locale when it is
     * one of five listed codes and en otherwise; e.g. a de-DE device reads audio/de and a ja-JP
     * device reads audio/en.
     */
    private fun downloadAudio(localFile: File, fileName: String) {
        if (!isNetworkAvailable()) {
            viewModel.hasDownloadError()
            return
        }

        val storage = Firebase.storage
        val storageRef = storage.reference
        val audioRef = storageRef.child("audio")
        val idLanguage = when (appContext.resources.configuration.locales[0].language) {
            "fr" -> "fr"
            "es" -> "es"
            "pt" -> "pt"
            "it" -> "it"
            "de" -> "de"
            else -> "en"
        }

        val languageRef = audioRef.child(idLanguage)
        val fileRef: StorageReference = languageRef.child(fileName)
        val downloadTask: FileDownloadTask = fileRef.getFile(localFile)
        // Every progress callback marks the download as running again; success plays the file and
        // then clears the flag, while failure clears it, flags an error and records the exception
        // in Crashlytics.
        downloadTask.addOnProgressListener {
            viewModel.updateDownloadStatus(true)
        }.addOnSuccessListener {
            startAudio(localFile)
            viewModel.updateDownloadStatus(false)
        }.addOnFailureListener { exception ->
            Log.e("Téléchargement", "Échec du téléchargement", exception)
            viewModel.updateDownloadStatus(false)
            viewModel.hasDownloadError()
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    /**
     * The user's own recording, filesDir/audiorecord/<id>.m4a, takes priority; otherwise the
     * story's filesDir/audio/<code>.mp3 is played, and it is downloaded first when missing.
     * Without a story code nothing plays.
     */
    private fun listenOrDownloadAudio() {
        val id = state.value.historyItem?.id
        val localFile = createOrGetAudioRecordFile(id)

        // Vérifier si le fichier local existe
        if (localFile != null && localFile.exists()) {
            startAudio(localFile)
            return
        } else {
            // Le répertoire où les fichiers audio seront stockés en local
            val localDir = File(appContext.filesDir, "audio")

            if (!localDir.exists()) {
                localDir.mkdirs() // Crée le répertoire s'il n'existe pas
            }

            state.value.historyItem?.uiHistory?.story?.code?.let { code ->
                // Nom du fichier audio
                val fileName = code + ".mp3"
                val localFile = File(localDir, fileName)

                if (!localFile.exists()) {
                    downloadAudio(localFile, fileName)
                } else {
                    startAudio(localFile)
                }
            }
        }
    }

    /**
     * Creates the recordings directory even when storyId is null and no file is returned. The
     * returned file may not exist yet, so callers check exists() before reading it.
     */
    private fun createOrGetAudioRecordFile(storyId: Long?): File? {
        val localDir = File(appContext.filesDir, "audiorecord")
        if (!localDir.exists()) {
            localDir.mkdirs() // Crée le répertoire s'il n'existe pas
        }
        return storyId?.let { File(localDir, "$it.m4a") }
    }

    /**
     * Sets the playing flag from play()'s result and shows the total length before progress
     * updates begin.
     */
    private fun startAudio(localFile: File) {
        val isPlaying = audioPlayer.play(localFile)
        viewModel.updateIsPlaying(isPlaying)
        viewModel.updateLengthAudio(formatTime(audioPlayer.getLength()))

        // Collect current position updates from the AudioPlayer
        positionJob?.cancel()
        positionJob = viewModelScope.launch {
            // Each startAudio call cancels the previous collector, so one collector runs at a time.
            audioPlayer.currentPositionFlow.collect { currentPosition ->
                viewModel.updateTimeAudio(formatTime(currentPosition))
                // Position divided by length, clamped to 0..1; e.g. 30000 ms of 120000 ms gives
                // 0.25.
                val progress =
                    (currentPosition.toFloat() / audioPlayer.getLength()).coerceIn(0f, 1f)
                viewModel.updateProgress(progress)
            }
        }
    }

    /**
     * Stops playback first, then deletes the recording and forwards DeleteRecord to the inner view
     * model only if a file actually existed.
     */
    private fun clearRecordedAudio() {
        viewModel.updateIsPlaying(false)
        audioPlayer.stop()
        viewModelScope.launch {
            val id = state.value.historyItem?.id
            val file = createOrGetAudioRecordFile(id)
            if (file != null && file.exists()) {
                file.delete()
                viewModel.onEvent(StoryEvent.DeleteRecord)
            }
        }
    }

    private fun pauseAudio() {
        audioPlayer.pause()
        viewModel.updateIsPlaying(false)
    }

    /**
     * Minutes are not wrapped at 60, so 3725000 ms gives 3725 s, which is 62 minutes and 5
     * seconds, shown as 62:05.
     */
    internal fun formatTime(milliseconds: Int): String {
        val seconds = (milliseconds / 1000) % 60
        val minutes = (milliseconds / 1000) / 60
        return String.format("%02d:%02d", minutes, seconds)
    }

    private fun hasRecordPermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            appContext,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Events tied to the recorder, the player, analytics or entitlements are handled here; every
     * other event goes straight to the inner view model.
     */
    fun onEvent(event: StoryEvent) {
        when (event) {
            is StoryEvent.Record -> {
                firebaseAnalytics.logEvent("record_audio") { param(FirebaseAnalytics.Param.SCREEN_CLASS, "StoryScreen") }

                // Without microphone permission the inner view model is asked to request it, and
                // nothing is recorded on this tap.
                if (!hasRecordPermission()) {
                    viewModel.requestPermission()
                } else {
                    // None starts a new recording into the story's file, Paused resumes, and any
                    // other status ignores the tap. A null story id yields no file, so nothing
                    // starts.
                    if (state.value.recordStatus.recordStatus is RecordStatus.None) {
                        val file = createOrGetAudioRecordFile(storyId = state.value.historyItem?.id)
                        if (file != null) {
                            recorder.start(file)
                        }
                    } else if (state.value.recordStatus.recordStatus is RecordStatus.Paused) {
                        recorder.resume()
                    }
                }
            }

            is StoryEvent.StopRecord -> {
                // The stop is forwarded to the inner view model only when a recording was running
                // or paused.
                if (state.value.recordStatus.recordStatus !is RecordStatus.None) {
                    recorder.stop()
                    viewModel.onEvent(event)
                }
            }

            is StoryEvent.PauseRecord -> {
                if (state.value.recordStatus.recordStatus !is RecordStatus.None) {
                    recorder.pause()
                }
            }

            is StoryEvent.CancelRecord -> {
                // Cancel stops the recorder whatever its status and deletes the story's file,
                // discarding the partial take.
                recorder.stop()
                viewModelScope.launch {
                    val id = state.value.historyItem?.id
                    val file = createOrGetAudioRecordFile(storyId = id)
                    file?.delete()
                }
            }

            is StoryEvent.DeleteRecord -> clearRecordedAudio()
            is StoryEvent.PlaySong -> {
                // Works as a toggle: pauses when playing, otherwise plays the recording or story
                // audio, downloading it if needed.
                if (state.value.isPlaying) {
                    pauseAudio()
                } else {
                    listenOrDownloadAudio()
                }
            }

            is StoryEvent.UnlockPremium -> event.route(RouteEvent.Subscribe)
            is StoryEvent.PauseAudio -> pauseAudio()
            is StoryEvent.StopAudio -> {
                viewModel.updateIsPlaying(false)
                audioPlayer.stop()
            }

            is StoryEvent.ReachBottom -> {
                // The remote config flag gates both the bottom review prompt and its analytics
                // event.
                if (firebaseRemoteConfig.getBoolean("bottom_review")) {
                    viewModel.updateReachBottom(true)
                    firebaseAnalytics.logEvent("review") { param("type_review", "bottom") }
                }
            }

            is StoryEvent.ForwardAudio -> audioPlayer.forward10Seconds()
            is StoryEvent.RewindAudio -> audioPlayer.rewind10Seconds()
            is StoryEvent.RefreshData -> updatePermissions {}
            is StoryEvent.Report -> {
                firebaseAnalytics.logEvent("report") { param("title", event.titleStory) }
                viewModel.showToastReport(true)
            }

            is StoryEvent.Sequel -> {
                // Entitlements are checked again before deciding, so a successful check uses a
                // fresh result while an error falls back to the previous hasPremiumPermission.
                // Premium users get the sequel using the remote config key; everyone else is
                // routed to Subscribe.
                updatePermissions {
                    firebaseAnalytics.logEvent("sequel") { param("is_premium", "${hasPremiumPermission}") }

                    if (hasPremiumPermission) {
                        val key = firebaseRemoteConfig.getString("key")
                        viewModel.sequel(event.story, event.success, key)
                    } else {
                        event.success(RouteEvent.Subscribe)
                    }
                }
            }

            else -> viewModel.onEvent(event)
        }
    }

    /**
     * The callback runs after both success and error, so callers always continue. Only success
     * changes hasPremiumPermission and the audio and sequel locks, which follow the isActive flag
     * of the Premium entitlement.
     */
    private fun updatePermissions(callback: () -> Unit) {
        Qonversion.shared.checkEntitlements(object : QonversionEntitlementsCallback {
            override fun onError(error: QonversionError) {
                callback()
            }

            override fun onSuccess(permissions: Map<String, QEntitlement>) {
                this@AndroidStoryViewModel.hasPremiumPermission =
                    permissions["Premium"]?.isActive == true
                viewModel.updateLockAudio(this@AndroidStoryViewModel.hasPremiumPermission)
                viewModel.updateLockSequel(this@AndroidStoryViewModel.hasPremiumPermission)
                callback()
            }
        })
    }
}
