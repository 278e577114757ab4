/*
 * Receives a security service's reply on the creating thread's looper and turns it into one value
 * on the LiveData. Replies may arrive in chunks: each message appends its RESPONSE text, and while
 * HAS_NEXT is set the handler asks the sender for the next chunk. When the last chunk arrives, the
 * joined text is parsed as responseType. An error flag or an empty total posts an ErrorResponse
 * instead.
 */
package com.cylavel.mfm.security;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.lifecycle.MutableLiveData;

import json.codec.JsonMapperUtil;

import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

public final class SecurityResponseHandler<T extends SecurityResponse> extends Handler {

	public final MutableLiveData<SecurityResponse> liveData;
	public final Class<T> responseType;
	public final StringBuilder responseBuilder;

	public SecurityResponseHandler(MutableLiveData<SecurityResponse> liveData,
							Class<T> responseType) {
		// Throws when the handler is built on a thread without a Looper, since Handler needs one
		// to deliver messages.
		super(requireLooper());
		this.liveData = liveData;
		this.responseType = responseType;
		this.responseBuilder = new StringBuilder();
	}

	private static Looper requireLooper() {
		Looper looper = Looper.myLooper();
		Objects.requireNonNull(looper);
		return looper;
	}

	@Override
	public final void handleMessage(Message message) {
		var data = message.getData();
		var hasError = data.getBoolean("HAS_ERROR");
		if (hasError) {
			var errorMessage = data.getString("RESPONSE");
			// On error, the text already collected stays in responseBuilder and is not parsed.
			liveData.setValue(new SecurityResponse.ErrorResponse("Error: " + errorMessage));
			return;
		}
		var response = data.getString("RESPONSE");
		responseBuilder.append(response);
		var hasNext = data.getBoolean("HAS_NEXT", false);
		if (hasNext) {
			// Ask the service for the next chunk of the response
			var msg = Message.obtain(null, 0);
			// This handler is set as replyTo so the next chunk comes back to it and keeps
			// appending to the same builder.
			msg.replyTo = new Messenger(this);
			try {
				// Sends the request to the messenger the incoming chunk named as its replyTo.
				message.replyTo.send(msg);
			} catch (RemoteException e) {
				var errorResponse = e.getMessage();
				if (errorResponse == null) {
					errorResponse = e.getClass().getName();
				}
				liveData.setValue(new SecurityResponse.ErrorResponse(errorResponse));
			}
		} else {
			var result = responseBuilder.toString();
			if (StringUtils.isEmpty(result)) {
				liveData.setValue(new SecurityResponse.ErrorResponse("Empty response"));
			} else {
				result = responseBuilder.toString();
				((MutableLiveData) liveData).setValue(JsonMapperUtil.fromJson(responseType, result));
			}
		}
	}
}
