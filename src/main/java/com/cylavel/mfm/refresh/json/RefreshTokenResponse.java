/*
 * Carries a token refresh reply; @Keep stops shrinking tools from removing or renaming its fields.
 */
package com.cylavel.mfm.refresh.json;

import androidx.annotation.Keep;

@Keep
public class RefreshTokenResponse {
	public String accessToken;

	public int expiresIn;
}
