/*
 * Builds request URLs, where store uses the base URL and the others append the recipient.
 */
package raven

class OutboxEndpoint(private val url: String) {
    fun store() = url
    fun sent(to: String) = "$url/$to"
    fun delete(receiver: String) = "$url/$receiver"
}
