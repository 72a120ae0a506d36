// Stand-in for the outbox server, for the tests.
package stubs

import io.ktor.client.engine.mock.MockEngine
import io.ktor.client.engine.mock.respond
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Each call creates its own empty record list, so separate engines never share state.
 */
fun outboxServer(): MockEngine {
    val records = mutableListOf<JsonObject>()
    // Every request first collects the records whose "to" equals the last path segment, and
    // records without "to" never match.
    return MockEngine { request ->
        val listed = records
            .filter { it["to"]?.jsonPrimitive?.content == request.url.segments.last() }
        val reply = when (request.method) {
            // A POST decodes the body text as JSON, keeps it, and echoes it back.
            HttpMethod.Post -> Json
                .decodeFromString<JsonObject>((request.body as TextContent).text)
                .also { records.add(it) }
            // A DELETE to ".../ann" removes and returns [ann] and leaves bob stored.
            HttpMethod.Delete -> JsonArray(listed).also { records.removeAll(listed) }
            else -> JsonArray(listed)
        }
        respond(reply.toString())
    }
}
