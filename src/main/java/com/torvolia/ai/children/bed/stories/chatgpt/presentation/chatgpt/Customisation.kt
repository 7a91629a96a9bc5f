/*
 * Declares an enum with no constants, whose constructor takes one Int, d.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.chatgpt

enum class Customisation(val d: Int) {
    ;
}
