package securityclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;

import com.cylavel.mfm.security.SecurityServiceConnector;

/**
 * The binding of one SecurityServiceConnector: on connect it gives the connector the service's
 * messenger and sends the message that was waiting for it.
 */
public final class SecurityServiceConnection implements ServiceConnection {

	public final SecurityServiceConnector connector;

	public SecurityServiceConnection(SecurityServiceConnector connector) {
		this.connector = connector;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		synchronized (connector) {
			connector.messenger = new Messenger(service);
			if (connector.pendingMessage != null) {
				try {
					connector.messenger.send(connector.pendingMessage);
				} catch (RemoteException e) {
					// The service is gone; the request is dropped with the pending message.
				}
				connector.pendingMessage = null;
			}
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		// The same reset as SecurityServiceConnector.resetConnection, without the unbind.
		synchronized (connector) {
			connector.messenger = null;
			connector.pendingMessage = null;
			connector.serviceConnection = null;
		}
	}
}
