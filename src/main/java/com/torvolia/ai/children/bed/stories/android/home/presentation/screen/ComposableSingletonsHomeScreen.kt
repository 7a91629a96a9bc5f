/*
 * Holds ten mutable internal composable lambdas: five with a RowScope receiver each render one
 * localized text label, and five with a LazyItemScope receiver each emit a vertical Spacer of
 * fixed height.
 */
package com.torvolia.ai.children.bed.stories.android.home.presentation.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.torvolia.ai.children.bed.stories.android.R

// Shared composable lambdas used by the home screen's dropdown menu and list spacers.
object ComposableSingletonsHomeScreen {
    /**
     * Each label is read through stringResource, so the text follows the current locale and the
     * lambda must be invoked inside composition.
     */
    internal var `lambda-1`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.privacy_policy)) }
    internal var `lambda-2`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.terms_use)) }
    internal var `lambda-3`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.delete_cache_button)) }
    /**
     * lambda-4 and lambda-5 carry opposite labels, unsubscribe and subscribe, as two separate
     * values rather than one lambda with a flag.
     */
    internal var `lambda-4`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.unsubscribe)) }
    internal var `lambda-5`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.subscribe)) }
    /**
     * Being var, any of these can be reassigned within the module, which changes the content for
     * every later reader of the object.
     */
    internal var `lambda-6`: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(40.dp)) }
    /**
     * lambda-7, lambda-8 and lambda-9 are identical 16 dp gaps kept as distinct values, so
     * changing one leaves the other two unchanged.
     */
    internal var `lambda-7`: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(16.dp)) }
    internal var `lambda-8`: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(16.dp)) }
    internal var `lambda-9`: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(16.dp)) }
    /**
     * lambda-10 is the only 30 dp spacer, between the 40 dp of lambda-6 and the 16 dp of the three
     * before it.
     */
    internal var `lambda-10`: @Composable LazyItemScope.() -> Unit = { Spacer(modifier = Modifier.height(30.dp)) }
}
