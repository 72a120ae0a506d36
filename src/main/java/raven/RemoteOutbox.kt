/*
 * Implements the outbox over HTTP. Each operation builds its URL from the options' endpoint, sends
 * one request through the options' client, and decodes the response text with the options' codec
 * and serializer. Only store sends a body; all state lives in the options.
 */
package raven

import io.ktor.client.request.delete
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.builtins.ListSerializer

class RemoteOutbox<P : Any>(
    private val options: RemoteOutboxOptions<P>
) : Outbox<P> {

    override suspend fun store(params: P): P {
        // The params are encoded as the request body, and the returned value is decoded from the
        // response, not the argument passed in.
        return options.http.post(options.endpoint.store()) {
            setBody(
                options.codec.encodeToString(options.serializer, params)
            )
        }
            .bodyAsText()
            .let { encoded: String ->
                options.codec.decodeFromString(
                    options
                        .serializer,
                    encoded
                )
            }
    }

    /**
     * ListSerializer wraps the element serializer, so the response must encode a list of items.
     */
    override suspend fun sent(to: String): List<P> {
        return options.http
            .get(options.endpoint.sent(to))
            .bodyAsText()
            .let { encoded: String ->
                options.codec.decodeFromString(
                    ListSerializer(options.serializer),
                    encoded
                )
            }
    }

    /**
     * The list returned here is whatever the server sends back for the DELETE request, decoded
     * with the same list serializer as sent.
     */
    override suspend fun delete(receiver: String): List<P> {
        return options.http.delete(options.endpoint.delete(receiver))
            .bodyAsText()
            .let { encoded: String ->
                options.codec.decodeFromString(
                    ListSerializer(options.serializer),
                    encoded
                )
            }
    }
}
