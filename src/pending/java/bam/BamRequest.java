package bam;

import accountdetails.ForegroundServiceComponent;
import accountdetails.RequestErrorCallback;

import java.nio.charset.Charset;

import n3.n_2;
import n3.r_2;

import org.json.JSONObject;

public final class BamRequest extends o3.g_2
{
	public BamRequest( String url, JSONObject json, ForegroundServiceComponent okListener, RequestErrorCallback errorListener )
	{
		super( 1, url, json, okListener, errorListener );
	}

	@Override public final n3.r_2< JSONObject > w( n3.l_2 response )
	{
		r_2< JSONObject > result;
		int statusCode = response.a;

		// Only 2xx bodies are parsed. Any other status becomes an error result wrapping the
		// response.
		if( 200 <= statusCode && statusCode < 300 )
		{
			try
			{
				byte[] resultBytes = response.b;
				String charsetName = o3.d_2.b( response.c );
				Charset charset = Charset.forName( charsetName );
				String json = new String( resultBytes, charset );

				// An empty body yields a null result instead of a parse error.
				JSONObject result2 = (json.length() > 0 ? 1 : 0) != 0 ? new JSONObject( json ) : null;
				n3.b_2.a_2 entry = o3.d_2.a( response );
				result = new r_2<>( result2, entry );
			}
			catch( Exception e )
			{
				n_2 error = new n_2( e );
				result = new r_2<>( error );
			}
		}
		else
		{
			n_2 error = new n_2( response );
			result = new r_2<>( error );
		}

		return result;
	}
}
