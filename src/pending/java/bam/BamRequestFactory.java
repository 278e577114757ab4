package bam;

import com.cylavel.mfm.bam.api.data.SignedRequest;

import accountdetails.ForegroundServiceComponent;
import accountdetails.RequestErrorCallback;

import json.codec.JsonMapperUtil;

import n3.q_2;

import org.json.JSONObject;

import strings.PathUtils;

public final class BamRequestFactory
{
	public final String baseUrl;

	public final q_2 transport;

	public BamRequestFactory( String baseUrl, q_2 transport )
	{
		this.baseUrl = baseUrl;
		this.transport = transport;
	}

	public final BamRequest createRequest( String path, SignedRequest payload, ui.l_2 listener )
	{
		try
		{
			String joinedPath = PathUtils.removeSuffix( "/", baseUrl ) + "/" + PathUtils.removePrefix( "/", path );
			// The payload is serialized to text, then reparsed into a JSONObject.
			JSONObject json = new JSONObject( String.valueOf( JsonMapperUtil.toJson( payload ) ) );
			ForegroundServiceComponent okListener = new ForegroundServiceComponent( 1, listener );
			RequestErrorCallback errorListener = new RequestErrorCallback( 1, listener );
			BamRequest request = new BamRequest( joinedPath, json, okListener, errorListener );

			// The request is handed to the transport before it is returned.
			transport.a( request );

			return request;
		}
		catch( Throwable thrown )
		{
			// sneakyThrow always throws, so any throwable, checked ones included, propagates
			// unchanged.
			throw sneakyThrow( thrown );
		}
	}

	// Rethrows checked exceptions without declaring them.
	@SuppressWarnings( "unchecked" )
	private static < T extends Throwable > RuntimeException sneakyThrow( Throwable thrown ) throws T
	{
		// Erasure makes this cast a no-op, so the original throwable is rethrown as is.
		throw (T)thrown;
	}
}
