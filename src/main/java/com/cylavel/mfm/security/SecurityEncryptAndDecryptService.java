package com.cylavel.mfm.security;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;

import app.config.IwsConfigHolder;
import app.di.AppComponent;
import app.di.MfmStorage;
import app.di.ResourceProvider;
import app.di.ServiceMembersInjector;

import com.cylavel.mfm.HiltMfmApp;
import com.cylavel.mfm.auth.json.AuthResponse;
import com.cylavel.mfm.login.AuthMwResponse;
import com.cylavel.mfm.login.LoginRepository;

import json.codec.JsonMapperUtil;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/**
 * The bound service behind SecurityServiceConnector. It takes the stored (encoded) password of a
 * request, decodes it and either signs it (Message.what 1, client auth signature) or signs in with
 * it (Message.what 2, remote auth). The answer goes back to msg.replyTo as JSON in "RESPONSE",
 * chunked as SecurityResponseHandler reads it.
 */
public final class SecurityEncryptAndDecryptService extends Service {

	/**
	 * The most characters one reply carries; longer answers are sent in chunks, each asked for by
	 * the client with a Message.what 0.
	 */
	public static final int CHUNK_SIZE = 100_000;

	public LoginRepository loginRepository;

	/** Filled by the service level of the graph (ServiceInjector). */
	public ClientAuthCrypto cryptoManager;
	public Context appContext;
	public ResourceProvider securityStorage;
	public IwsConfigHolder iwsSettings;
	public MfmStorage preferences;

	/**
	 * The work runs off the main thread; shutdown in onDestroy still lets a running request reply.
	 */
	public final ExecutorService executor = Executors.newSingleThreadExecutor();

	public final Messenger messenger = new Messenger(new ServiceHandler(this));

	@Override
	public void onCreate() {
		super.onCreate();
		AppComponent component = (AppComponent) ((HiltMfmApp) getApplication()).generatedComponent();
		((ServiceMembersInjector) component.serviceComponentBuilder().service(this).build()).injectSecurityService(this);
		loginRepository = component.createLoginRepository();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return messenger.getBinder();
	}

	@Override
	public void onDestroy() {
		executor.shutdown();
		super.onDestroy();
	}

	/** Stored passwords are kept as Base64 of their UTF-8 bytes (see BytesEncoder). */
	public static String decryptPassword(String password) {
		return new String(Base64.decode(password, Base64.NO_WRAP), StandardCharsets.UTF_8);
	}

	/** Returns the JSON of the SecurityResponse for the request of the given action. */
	public String doWork(int action, String requestJson) throws Exception {
		SecurityResponse response;
		if (action == 1) {
			SecurityRequest.ClientAuthSignatureRequest request = (SecurityRequest.ClientAuthSignatureRequest)
					JsonMapperUtil.fromJson(SecurityRequest.ClientAuthSignatureRequest.class, requestJson);
			response = ClientAuthCrypto.buildClientAuthSignature(request.getData1(), request.getUsername(),
					decryptPassword(request.getPassword()), request.getDeviceId());
		} else {
			SecurityRequest.RemoteAuthRequest request = (SecurityRequest.RemoteAuthRequest)
					JsonMapperUtil.fromJson(SecurityRequest.RemoteAuthRequest.class, requestJson);
			String password = decryptPassword(request.getPassword());
			AuthMwResponse<? extends AuthResponse> result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
					(scope, continuation) -> loginRepository.insecureSignIn(request.getUsername(), password,
							request.getAgreementStatus(), continuation));
			response = new SecurityResponse.RemoteAuthResponse(result);
		}
		return JsonMapperUtil.toJson(response);
	}

	/** Takes the connector's requests (what 1 and 2) and answers each on the executor. */
	public static final class ServiceHandler extends Handler {
		public final SecurityEncryptAndDecryptService service;

		public ServiceHandler(SecurityEncryptAndDecryptService service) {
			super(Looper.getMainLooper());
			this.service = service;
		}

		@Override
		public void handleMessage(Message msg) {
			// The message is recycled once this returns, so what the work needs is read here.
			int action = msg.what;
			String requestJson = msg.getData().getString("REQUEST");
			Messenger client = msg.replyTo;
			service.executor.execute(() -> {
				try {
					ChunkSender sender = new ChunkSender(service.doWork(action, requestJson));
					Message first = sender.obtainMessage(0);
					first.replyTo = client;
					first.sendToTarget();
				} catch (Exception e) {
					Message reply = Message.obtain(null, 0);
					reply.getData().putBoolean("HAS_ERROR", true);
					reply.getData().putString("RESPONSE", e.getMessage());
					try {
						client.send(reply);
					} catch (RemoteException ignored) {
						// The client is gone, so nobody waits for the answer.
					}
				}
			});
		}
	}

	/**
	 * Sends one answer chunk by chunk: each Message.what 0 it gets sends the next chunk to its
	 * replyTo. Every chunk's replyTo points back here, so the client asks this sender for the rest.
	 */
	public static final class ChunkSender extends Handler {
		public final String text;
		public int offset;

		public ChunkSender(String text) {
			super(Looper.getMainLooper());
			this.text = text;
		}

		@Override
		public void handleMessage(Message msg) {
			int end = Math.min(text.length(), offset + CHUNK_SIZE);
			Bundle data = new Bundle();
			data.putString("RESPONSE", text.substring(offset, end));
			data.putBoolean("HAS_NEXT", end < text.length());
			offset = end;
			Message reply = Message.obtain(null, 0);
			reply.setData(data);
			reply.replyTo = new Messenger(this);
			try {
				msg.replyTo.send(reply);
			} catch (RemoteException e) {
				// The client is gone, so the rest of the answer is dropped.
			}
		}
	}
}
