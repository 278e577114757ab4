/*
 * Holds the suspended state of ServiceHandler.doWork between resumptions: the request and response
 * bundles, the request text, the reply messenger and message, the resume result and a label. On
 * resume, invokeSuspend stores the result, sets the label's sign bit and calls doWork again with
 * this object as its continuation, passing 0 and nulls for the other arguments.
 */
package com.cylavel.mfm.security;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.cylavel.mfm.security.SecurityEncryptAndDecryptService$ServiceHandler", f = "SecurityEncryptAndDecryptService.kt", l = 100, m = "doWork")
public final class DoWorkContinuation extends ContinuationImpl {
    public Bundle requestData;

    public Bundle responseData;

    public String requestText;
    public final SecurityEncryptAndDecryptService.ServiceHandler owner;

    public Messenger replyTo;

    public Object result;

    public int label;

    public Message message;

    public DoWorkContinuation(SecurityEncryptAndDecryptService.ServiceHandler owner, Continuation<? super DoWorkContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = owner;
    }

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		// OR-ing in the sign bit keeps the label's lower bits unchanged.
		this.label |= Integer.MIN_VALUE;
		return SecurityEncryptAndDecryptService.ServiceHandler.doWork(this.owner, 0, null, null, this);
	}
}
