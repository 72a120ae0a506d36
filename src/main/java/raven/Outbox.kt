/*
 * Suspending contract for storing payloads, then listing or deleting them per recipient.
 */
package raven

interface Outbox<P : Any> {
    suspend fun store(params: P): P
    suspend fun sent(to: String): List<P>
    suspend fun delete(receiver: String): List<P>
}
