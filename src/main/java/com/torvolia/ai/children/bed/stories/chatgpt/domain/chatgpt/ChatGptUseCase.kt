/*
 * Requests a story through ChatGptClient, splits the first reply message into a title and a body,
 * saves the result through HistoryDataSource and wraps it in a Resource. The insert comes after
 * parsing, so a failed request stores nothing.
 */
package com.torvolia.ai.children.bed.stories.chatgpt.domain.chatgpt

import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryDataSource
import com.torvolia.ai.children.bed.stories.chatgpt.domain.history.HistoryItem
import com.torvolia.ai.children.bed.stories.core.domain.story.Story
import com.torvolia.ai.children.bed.stories.core.domain.utils.Resource

class ChatGptUseCase(
    private val client: ChatGptClient,
    private val historyDataSource: HistoryDataSource
) {
    suspend fun execute(prompt: String, apiKey: String) : Resource<HistoryItem> = try {
        val dto = client.requestStory(prompt = prompt, apiKey = apiKey)
        // Strips up to three leading newlines; an empty response list throws here, outside the
        // handled exception.
        val content = dto.response[0].message.content.removePrefix("\n").removePrefix("\n").removePrefix("\n")
        // The first line holds the title, everything after it is the story.
        val story: String = content
            .substringAfter("\n")
        // With the empty default, content without a newline gives title "" and the whole text as
        // story; "Title: \"Moon\"\nText" gives title " Moon", since spaces are kept.
        val title: String = content.substringBefore("\n", "")
            .replace("Titre :","")
            .replace("Titre:","")
            .replace("Title:","")
            .replace("Title :","")
            .replace("Título:","")
            .replace("Título :","")
            .replace("Titolo:","")
            .replace("Titolo :","")
            .replace("Titulo:","")
            .replace("Titulo :","")
            .replace("Titel:","")
            .replace("Titel :","")
            .replace("Назва :","")
            .replace("Назва:","")
            .replace("Заголовок :","")
            .replace("Заголовок:","")
            .replace("Название :","")
            .replace("Название:","")
            .replace("Заголовок :","")
            .replace("Заголовок:","")
            .replace("\"","")
        val item = HistoryItem(
            id = null,
            idChatGpt = dto.id,
            isFromChatGpt =  true,
            uiCode = Story.CREATED.code,
            isFav = false,
            prompt = prompt,
            title = title,
            story = story
        )
        // The saved and returned item keeps id null.
        historyDataSource.insertHistoryItem(item)
        Resource.Success(item)
    } catch (ex: ChatGptException) {
        ex.printStackTrace()
        Resource.Error(ex)
    }
}
