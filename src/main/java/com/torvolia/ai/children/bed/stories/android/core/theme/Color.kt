/*
 * Top-level Compose colours, each wrapping one constant from the shared Colors palette; they are
 * built once, when the file's top-level values are first initialised, and are read-only.
 */
package com.torvolia.ai.children.bed.stories.android.core.theme

import androidx.compose.ui.graphics.Color
import com.torvolia.ai.children.bed.stories.core.presentation.Colors

/**
 * The shared palette of Colors as Compose colours, one name for each.
 */
val textBigColor = Color(Colors.TextBigColor)
val textWhite = Color(Colors.TextWhite)
val purchaseTry = Color(Colors.PurchaseTry)
val purchaseTypeBorder = Color(Colors.PurchaseTypeBorder)
val purchaseTypeColor = Color(Colors.PurchaseTypeColor)
val purchaseTypeColor2 = Color(Colors.PurchaseTypeColor2)
val gradientStartBackgroundHome = Color(Colors.GradientStartBackgroundHome)
val gradientEndBackgroundHome = Color(Colors.GradientEndBackgroundHome)
val shadowBlack = Color(Colors.ShadowBlack)
