/*
 * Passes one post-init result from a remote service to its client's handler as message 1, tagged
 * with callbackId.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.internal.Preconditions;

public final class RemoteServiceCallback extends CallbackStub {

	/* The client this callback belongs to. */
	public RemoteClient client;

	/* Which call this callback is for. */
	public final int callbackId;

	public final void onPostInitComplete(int statusCode, IBinder iBinder, Bundle bundle) {
		// This throws once client is null, so a second call fails instead of posting again.
		Preconditions.checkNotNull(client,
				"onPostInitComplete can be called only once per call to getRemoteService");
		client.handler.sendMessage(client.handler.obtainMessage(
				1,
				callbackId,
				-1,
				new PostInitResult(client, statusCode, iBinder, bundle)));
		// Clearing client here is what makes any later call fail the check above.
		client = null;

	}

	public RemoteServiceCallback(RemoteClient client, int callbackId) {
		this.client = client;
		this.callbackId = callbackId;
	}

}
