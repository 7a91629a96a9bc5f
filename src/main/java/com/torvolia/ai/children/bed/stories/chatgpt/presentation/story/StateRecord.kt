/*
 * Wraps one RecordStatus, starting as None and so collapsed.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.presentation.story

data class StateRecord(
    val recordStatus: RecordStatus = RecordStatus.None(),
)
