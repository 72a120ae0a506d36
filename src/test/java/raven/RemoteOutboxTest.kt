/*
 * Runs a store, list and delete round trip through RemoteOutbox against the in-memory mock server.
 */
package raven

import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import stubs.outboxServer
import kotlin.test.Test
import kotlin.test.assertEquals

class RemoteOutboxTest {
    @Test
    fun storesListsAndDeletes() = runBlocking {
        val outbox = RemoteOutbox(
            RemoteOutboxOptions(
                HttpClient(outboxServer()),
                OutboxEndpoint("http://localhost/outbox"),
                Json,
                JsonObject.serializer()
            )
        )
        val ann = JsonObject(mapOf("to" to JsonPrimitive("ann")))
        val bob = JsonObject(mapOf("to" to JsonPrimitive("bob")))
        // The test expects store to return the payload that the server echoes back.
        assertEquals(ann, outbox.store(ann))
        outbox.store(bob)
        // Only records whose "to" equals the last URL segment are listed, so bob is left out.
        assertEquals(listOf(ann), outbox.sent("ann"))
        // The delete returns the removed records, and the next lines show that ann is gone while
        // bob remains.
        assertEquals(listOf(ann), outbox.delete("ann"))
        assertEquals(emptyList(), outbox.sent("ann"))
        assertEquals(listOf(bob), outbox.sent("bob"))
    }
}
