/*
 * Builds a BamRequest for a path under the base URL, serializes the signed payload to JSON and
 * gives the same callback to both the success and the error listener. It enqueues the request on
 * the transport before returning it, and rethrows any exception on the way unchecked.
 */
package bam;

import com.cylavel.mfm.bam.api.data.SignedRequest;

import accountdetails.ForegroundServiceComponent;
import accountdetails.RequestErrorCallback;

import com.android.volley.RequestQueue;

import json.codec.JsonMapperUtil;

import org.json.JSONObject;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class BamRequestFactory
{
	public final String baseUrl;

	public final RequestQueue transport;

	public BamRequestFactory( String baseUrl, RequestQueue transport )
	{
		this.baseUrl = baseUrl;
		this.transport = transport;
	}

	public final BamRequest createRequest( String path, SignedRequest payload, Function1 listener )
	{
		try
		{
			// Drops one trailing slash from the base and one leading slash from the path, so
			// "base/" and "/auth" give "base/auth".
			String joinedPath = StringsKt.removeSuffix( baseUrl, "/" ) + "/" + StringsKt.removePrefix( path, "/" );
			// The mapper's output is reparsed into a JSONObject for the Volley body.
			JSONObject json = new JSONObject( String.valueOf( JsonMapperUtil.toJson( payload ) ) );
			ForegroundServiceComponent okListener = new ForegroundServiceComponent( 1, listener );
			RequestErrorCallback errorListener = new RequestErrorCallback( 1, listener );
			BamRequest request = new BamRequest( joinedPath, json, okListener, errorListener );

			// The request is queued here, so callers receive one that is already dispatched.
			transport.add( request );

			return request;
		}
		catch( Throwable thrown )
		{
			// Lets checked exceptions such as JSONException escape without a throws clause.
			throw sneakyThrow( thrown );
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings( "unchecked" )
	private static < T extends Throwable > RuntimeException sneakyThrow( Throwable thrown ) throws T
	{
		throw (T)thrown;
	}
}
