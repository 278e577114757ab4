/*
 * Sends security requests to a bound SecurityEncryptAndDecryptService over a Messenger and returns
 * LiveData that a SecurityResponseHandler later fills. request picks an action code from the
 * request type, and buildMessage packs the request as JSON with a reply messenger. sendMessage
 * then binds the service and either sends the message at once or parks it in pendingMessage. The
 * messenger, pending message and connection are shared state guarded by this object's lock. 400 ms
 * after each send attempt, resetConnection unbinds and clears them if a messenger was set.
 */
package com.cylavel.mfm.security;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.lifecycle.MutableLiveData;

import com.cylavel.mfm.login.LoginActivity;

import json.codec.JsonMapperUtil;

import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import securityclient.SecurityClient;
import securityclient.SecurityServiceConnection;

import kotlin.NoWhenBranchMatchedException;

public final class SecurityServiceConnector implements SecurityClient {

	public final ScheduledExecutorService executor;

	public Message pendingMessage;

	public Messenger messenger;

	public ServiceConnection serviceConnection;

	public SecurityServiceConnector(ScheduledExecutorService executor) {
		this.executor = executor;
	}

	@Override
	public final MutableLiveData request(LoginActivity context,
		SecurityRequest securityRequest) {
		final Message message;
		final MutableLiveData liveData = new MutableLiveData();
		if (securityRequest instanceof SecurityRequest.ClientAuthSignatureRequest request) {
			// Action 1 is a client auth signature request and action 2 a remote auth request; each
			// is paired with the response class the handler will parse.
			message = buildMessage(1, request, liveData, SecurityResponse.ClientAuthSignatureResponse.class);

		} else if (securityRequest instanceof SecurityRequest.RemoteAuthRequest request) {
			message = buildMessage(2, request, liveData, SecurityResponse.RemoteAuthResponse.class);

		} else {
			throw new NoWhenBranchMatchedException();
		}
		sendMessage(context, message);
		return liveData;
	}

	public static Message buildMessage(int action, Object request, MutableLiveData liveData, Class responseType) {
		Message message = Message.obtain(null, action);
		Bundle bundle = new Bundle();
		bundle.putString("REQUEST", JsonMapperUtil.toJson(request));
		message.setData(bundle);
		// The response handler takes the calling thread's looper, so request must be called on a
		// looper thread.
		message.replyTo = new Messenger(new SecurityResponseHandler(liveData, responseType));
		return message;
	}

	public final synchronized void sendMessage(LoginActivity context, Message message) {
		bindService(context);
		try {
			if (messenger == null) {
				// Only one message is parked, so a second send before the messenger arrives
				// replaces the first.
				pendingMessage = message;
			} else {
				messenger.send(message);
				pendingMessage = null;
			}
		} catch (RemoteException e) {
			// The RemoteException is rethrown unchecked, and the finally block still schedules the
			// reset.
			throw sneakyThrow(e);
		} finally {
			// The reset is queued whether the message was sent, parked or failed.
			executor.schedule(() -> resetConnection(this, context), 400, TimeUnit.MILLISECONDS);
		}
	}

	public final synchronized void bindService(LoginActivity context) {
		// Only a fully connected state skips binding; if a connection is still waiting for its
		// messenger, it is unbound and a fresh binding replaces it.
		if (messenger != null && serviceConnection != null) {
			return;
		}
		if (serviceConnection != null) {
			context.unbindService(serviceConnection);
		}
		serviceConnection = new SecurityServiceConnection(this);

		Intent intent = new Intent(context, SecurityEncryptAndDecryptService.class);
		// serviceConnection was assigned just above, so this check cannot fail here.
		Objects.requireNonNull(serviceConnection);
		context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
	}


	public static void resetConnection(SecurityServiceConnector context, Context activity) {
		synchronized (context) {
			// With no messenger yet, nothing is cleared, so a binding still waiting to connect and
			// its parked message survive the reset.
			if (context.messenger != null) {

				if (context.serviceConnection != null) {
					activity.unbindService(context.serviceConnection);
				}
				context.messenger = null;
				context.pendingMessage = null;
				context.serviceConnection = null;
			}
		}
	}

	/** Rethrows a checked exception without declaring it. */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
