/*
 * Tests HomeScreen and HomeViewModel under Robolectric. The four big buttons must each send their
 * own route, the menu's delete action must remove stored audio and toast once, and opening the
 * menu must re-read premium status from Qonversion. A rule chain registers ComponentActivity
 * before the compose rule starts it. The view model's HistoryDataSource is a proxy that answers
 * null to every call.
 */
package com.torvolia.ai.children.bed.stories.android.home

import android.content.Context
import android.content.pm.ActivityInfo
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import com.qonversion.android.sdk.Qonversion
import com.qonversion.android.sdk.QonversionConfig
import com.qonversion.android.sdk.dto.QLaunchMode
import com.qonversion.android.sdk.dto.entitlements.QEntitlement
import com.torvolia.ai.children.bed.stories.android.R
import com.torvolia.ai.children.bed.stories.android.home.presentation.HomeState
import com.torvolia.ai.children.bed.stories.android.home.presentation.HomeViewModel
import com.torvolia.ai.children.bed.stories.android.home.presentation.screen.HomeScreen
import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource
import com.torvolia.ai.children.bed.stories.chatgpt.presentation.RouteEvent
import java.io.File
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HomeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val compose = createComposeRule()

    // The compose rule launches a ComponentActivity, which the app's manifest doesn't declare.
    @get:Rule val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        // As the outer rule this runs before the compose rule, so the activity is already known
        // when it launches.
        override fun before() = shadowOf(context.packageManager).addOrUpdateActivity(
            ActivityInfo().apply { name = ComponentActivity::class.java.name; packageName = context.packageName })
    }).around(compose)

    // The view model reads stories only in initOldUser, which these tests don't call.
    private val viewModel = HomeViewModel(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(HistoryDataSource::class.java)) { _, _, _ -> null }
            as HistoryDataSource,
        context,
    )

    /**
     * Done in the constructor, before any test, because openMenu reads premium status through
     * Qonversion.shared.
     */
    init {
        Qonversion.initialize(QonversionConfig(context, "test", QLaunchMode.SubscriptionManagement))
    }

    /**
     * Labels are matched upper-cased and exactly, as the big buttons show them. The delete button
     * is matched as written.
     */
    private fun text(id: Int) = context.getString(id).uppercase()

    @Test
    fun eachBigButtonSendsItsRoute() {
        val sent = mutableListOf<RouteEvent>()
        // Starts from a default HomeState with no-op menu callbacks. The last lambda receives the
        // routes.
        compose.setContent { HomeScreen(HomeState(), viewModel::onEvent, {}, {}) { sent += it } }
        listOf(R.string.create_button, R.string.stories, R.string.my_stories, R.string.favorites).forEach {
            // Scrolls each label into view before clicking it, since later buttons may start off
            // screen.
            compose.onNode(hasScrollAction()).performScrollToNode(hasText(text(it)))
            compose.onNodeWithText(text(it)).performClick()
        }
        // Routes must arrive in button order: create, stories, my stories, favorites.
        assertEquals(
            listOf(RouteEvent.CreateStory, RouteEvent.OpenExistingStories, RouteEvent.OpenCreatedStories, RouteEvent.OpenFavoritesStories),
            sent,
        )
    }

    @Test
    fun deleteMyDataRemovesRecordingsAndNarrationAndToastsOnce() {
        // One file under filesDir/audio and one under filesDir/audiorecord/1 give the deletion
        // something to remove.
        val audio = File(context.filesDir, "audio").apply { mkdirs(); resolve("story.mp3").writeText("x") }
        val record = File(context.filesDir, "audiorecord/1").apply { mkdirs(); resolve("voice.m4a").writeText("x") }
        compose.setContent {
            HomeScreen(viewModel.state.collectAsState().value, viewModel::onEvent, viewModel::openMenu, viewModel::closeMenu) {}
        }
        // openMenu is called directly, as the screen's menu callback would call it, so that the
        // delete button shows.
        viewModel.openMenu()
        compose.onNodeWithText(context.getString(R.string.delete_cache_button)).performClick()
        compose.waitForIdle()
        assertFalse(audio.exists())
        // The audiorecord/1 folder itself must be gone, not merely emptied.
        assertFalse(record.parentFile!!.exists())
        // Exactly one toast is shown, and it carries the delete_cache text.
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(context.getString(R.string.delete_cache), ShadowToast.getTextOfLatestToast())
        // The screen sent DeletedSeen, so a later deletion toasts again.
        assertFalse(viewModel.state.value.hasBeenDeleted)
    }

    @Test
    fun openingTheMenuRefreshesThePremiumStatus() {
        // Status follows the entitlement at each openMenu call: granted gives true, cleared gives
        // false. The menu stays open until closeMenu.
        Qonversion.shared.entitlements["Premium"] = QEntitlement("Premium", true)
        viewModel.openMenu()
        assertTrue(viewModel.state.value.isPremium)
        Qonversion.shared.entitlements.clear()
        viewModel.openMenu()
        assertFalse(viewModel.state.value.isPremium)
        assertTrue(viewModel.state.value.isOpenMenu)
        viewModel.closeMenu()
        assertFalse(viewModel.state.value.isOpenMenu)
    }
}
