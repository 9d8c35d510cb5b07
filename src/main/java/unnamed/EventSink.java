/*
 * Delivers a batch of events and reports back through a callback.
 */
package unnamed;

import java.util.List;

public interface EventSink {

	void dispatch(List events, CompletionCallback cb);

}
