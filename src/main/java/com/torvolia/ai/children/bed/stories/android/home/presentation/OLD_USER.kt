/*
 * Integer codes saved under the OLD_USER preference; 0 means not yet classified.
 */
package com.torvolia.ai.children.bed.stories.android.home.presentation

enum class OLD_USER (val value: Int) {
    NOT_DEFINED(0),
    YES(1),
    NO(2)
}
