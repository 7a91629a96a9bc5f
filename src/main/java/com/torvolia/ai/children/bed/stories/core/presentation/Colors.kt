/*
 * Named app colors packed as 0xAARRGGBB values, with alpha in the top byte; the object holds only
 * compile-time constants and no state.
 */
package com.torvolia.ai.children.bed.stories.core.presentation

object Colors {

    /**
     * Typed Long rather than Int because values whose alpha byte is 0x80 or more exceed
     * Int.MAX_VALUE; entries not starting with FF are partly transparent.
     */
    const val ButtonHomeTop : Long = 0x80FFE5BD
    const val ButtonHomeBottom : Long = 0xFFFFD596
    const val ItemListBackgroundTop : Long = 0xFFD9D9D9
    const val ItemListBackgroundBottom : Long = 0xAD1B1103
    const val PurchaseTry : Long = 0xFF2196F3
    const val PurchaseTypeBorder : Long = 0xFFCDA016
    const val PurchaseTypeColor : Long = 0xFFFFF3D1
    const val PurchaseTypeColor2 : Long = 0xFFF87630
    const val TextBigColor : Long = 0xFFFFECD8
    const val GradientStartBackgroundHome : Long = 0xFF1F3E45
    const val GradientMiddleBackgroundHome : Long = 0xFF335458
    const val GradientEndBackgroundHome : Long = 0xFF1E3A43
    const val TextBlack : Long = 0xFF000000
    const val TextWhite : Long = 0xFFFFFFFF
    const val ShadowBlack : Long = 0xBB000000

}
