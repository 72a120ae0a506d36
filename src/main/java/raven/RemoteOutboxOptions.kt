/*
 * Bundles the HTTP client, endpoint URLs, string codec and payload serializer that a remote outbox
 * needs.
 */
package raven

import io.ktor.client.HttpClient
import kotlinx.serialization.KSerializer
import kotlinx.serialization.StringFormat

class RemoteOutboxOptions<P : Any>(
    val http: HttpClient,
    val endpoint: OutboxEndpoint,
    val codec: StringFormat,
    val serializer: KSerializer<P>
)
