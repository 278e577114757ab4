package common;

import com.cylavel.mfm.MwResponse;

/**
 * The claims center's name for a middleware reply (missing from the first commit): MwResponse.
 */
public class BaseResponse extends MwResponse {
}
