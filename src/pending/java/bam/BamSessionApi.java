package bam;

import com.cylavel.mfm.bam.api.BamSession;
import com.cylavel.mfm.bam.api.data.AuthResut;

import kotlin.Unit;

import mi.Continuation;

/**
 * Contract for BAM session tokens, stored credentials, authentication, session flags and work.
 */
public interface BamSessionApi
{
	void storeToken( String token );

	Object saveCredentials( String username, boolean string, Continuation< ? super Unit > continuation );

	void authenticate( BamSession session, AuthResut authResults, ui.l_2< ? super ii.h_2< Boolean >, Unit > callback );

	void setSessionFlag( String flag, boolean value );

	Object doWork( androidx.work.b_2 workerParams, Continuation< ? super Boolean > continuation );
}
