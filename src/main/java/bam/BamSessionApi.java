/*
 * Session operations: store a token, set named boolean flags, save credentials and run background
 * work as suspending calls that take a Continuation, and authenticate with a callback that
 * receives a Result.
 */
package bam;

import androidx.work.Data;

import com.cylavel.mfm.bam.api.BamSession;
import com.cylavel.mfm.bam.api.data.AuthResut;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface BamSessionApi
{
	void storeToken( String token );

	Object saveCredentials( String username, boolean string, Continuation< ? super Unit > continuation );

	void authenticate( BamSession session, AuthResut authResults, Function1< ? super Result< Boolean >, Unit > callback );

	void setSessionFlag( String flag, boolean value );

	Object doWork( Data workerParams, Continuation< ? super Boolean > continuation );
}
