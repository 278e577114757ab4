package securityclient;

import androidx.lifecycle.MutableLiveData;

import com.cylavel.mfm.login.LoginActivity;
import com.cylavel.mfm.security.SecurityRequest;
import com.cylavel.mfm.security.SecurityResponse;

/**
 * Hands a security request to the security service; the answer (or an ErrorResponse) is posted to
 * the returned live data.
 */
public interface SecurityClient {

	MutableLiveData<SecurityResponse> request(LoginActivity context, SecurityRequest securityRequest);
}
