/*
 * Returns a LazyColumn content block that adds exactly one list item, which renders
 * OfferItemContent with the caller's modifier.
 */
package com.torvolia.ai.children.bed.stories.android.purchase.presentation.screen

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

internal fun OffersListContent(modifier: Modifier): (LazyListScope) -> Unit {
    return { lazyColumn ->
        lazyColumn.item {
            OfferItemContent(modifier)
        }
    }
}
