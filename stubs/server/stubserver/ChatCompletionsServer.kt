// Stands in for the chat-completions service (POST NetworkConstants.BASE_URL + "/completions"),
// which can't be had here. It listens on loopback only and answers in the service's JSON format
// (id, choices[0].message.content) with a reply made from the prompt it received: a title line
// from the prompt's last sentence, then the prompt's sentences one per line. A missing or empty
// bearer key gets 401; a body without model and messages[] (role, non-empty content) gets 400.
// Start: see main() below; the app reaches it through -Dchat.base.url=http://127.0.0.1:PORT/v1/chat.
package stubserver

import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.UUID

/** Starts the stand-in on loopback; port 0 picks a free one (read it from address.port). */
fun startChatCompletionsServer(port: Int = 0): HttpServer =
    HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0).apply {
        createContext("/v1/chat/completions") { exchange ->
            val key = exchange.requestHeaders.getFirst("Authorization")
                ?.takeIf { it.startsWith("Bearer") }?.removePrefix("Bearer")?.trim()
            val chat = runCatching {
                val request = Json.parseToJsonElement(exchange.requestBody.readBytes().decodeToString()).jsonObject
                val message = request.getValue("messages").jsonArray.last().jsonObject
                check(message.getValue("role").jsonPrimitive.isString)
                request.getValue("model").jsonPrimitive.content to message.getValue("content").jsonPrimitive.content
            }.getOrNull()
            val (status, body) = when {
                key.isNullOrEmpty() -> 401 to failure("You didn't provide an API key.")
                chat == null || chat.second.isBlank() -> 400 to failure("The body is not a valid chat request.")
                else -> 200 to reply(chat.second, chat.first)
            }
            val bytes = body.toString().toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        start()
    }

private fun failure(message: String) = buildJsonObject {
    putJsonObject("error") { put("message", message); put("type", "invalid_request_error") }
}

private fun reply(prompt: String, model: String) = buildJsonObject {
    val sentences = prompt.split(Regex("(?<=[.!?])\\s+")).map { it.trim() }.filter { it.isNotEmpty() }
    val content = "Title: \"${sentences.last().trimEnd('.', '!', '?')}\"\n" + sentences.joinToString("\n")
    put("id", "chatcmpl-" + UUID.randomUUID())
    put("object", "chat.completion")
    put("created", System.currentTimeMillis() / 1000)
    put("model", model)
    putJsonArray("choices") {
        addJsonObject {
            put("index", 0)
            putJsonObject("message") { put("role", "assistant"); put("content", content) }
            put("finish_reason", "stop")
        }
    }
}

/** Runs the stand-in until killed: the first argument is the port (default 0, any free one). */
fun main(args: Array<String>) {
    val server = startChatCompletionsServer(args.firstOrNull()?.toInt() ?: 0)
    println("Chat-completions stand-in: -Dchat.base.url=http://127.0.0.1:${server.address.port}/v1/chat")
}
