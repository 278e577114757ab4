/*
 * Receives the outcome of TokenRegistrar.registerToken; success only turns the response into text,
 * and errors are dropped.
 */
package com.eltenix.nudgeBase;

import org.json.JSONObject;

import nudge.ResponseCallback;

public final class TokenRegisterCallback implements ResponseCallback {
  @Override
  public final void onSuccess(JSONObject response) {
    response.toString();
  }

  @Override
  public final void onError(final int errorCode, final String errorMessage) {

  }
}
