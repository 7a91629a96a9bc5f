/*
 * Checks under Robolectric, with the plain Application as host, that Greeting().greet() returns
 * the fixed text naming Android 35.
 */
package com.torvolia.ai.children.bed.stories

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GreetingTest {
    @Test
    fun greetsWithTheSdkLevel() {
        assertEquals("Hello, Android 35!", Greeting().greet())
    }
}
