/*
 * Each event gets a random UUID id and a fixed rate of 1.0 when it is built. eventType is
 * transient, so serializers that honor transient skip it and keep only its value string in type.
 */
package unnamed

import io.didomi.sdk.apiEvents.ApiEventType
import io.didomi.sdk.apiEvents.Source
import io.didomi.sdk.apiEvents.User
import java.util.UUID

/** Lost name: an event the Didomi SDK sends to its consent API, as JSON: its type, the user and the source. */
abstract class ApiEvent(@Transient val eventType: ApiEventType, val user: User?, val source: Source?, val parameters: Any?) {
    val id: String = UUID.randomUUID().toString()
    val type: String = eventType.value
    val rate: Float = 1.0f
}
