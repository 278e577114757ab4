/*
 * A JSON request whose response parsing accepts only 2xx status codes. It decodes the body with
 * the charset named in the headers, parses it into a JSONObject and attaches cache headers. Any
 * other status, or a failure while decoding, becomes a ParseError.
 */
package bam;

import accountdetails.ForegroundServiceComponent;
import accountdetails.RequestErrorCallback;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import java.nio.charset.Charset;

import org.json.JSONObject;

public final class BamRequest extends JsonObjectRequest
{
	public BamRequest( String url, JSONObject json, ForegroundServiceComponent okListener, RequestErrorCallback errorListener )
	{
		// Method 1 is Volley's POST; success goes to okListener and failures to errorListener.
		super( 1, url, json, okListener, errorListener );
	}

	@Override public final Response< JSONObject > parseNetworkResponse( NetworkResponse response )
	{
		Response< JSONObject > result;
		int statusCode = response.statusCode;

		if( 200 <= statusCode && statusCode < 300 )
		{
			try
			{
				byte[] resultBytes = response.data;
				String charsetName = HttpHeaderParser.parseCharset( response.headers );
				Charset charset = Charset.forName( charsetName );
				String json = new String( resultBytes, charset );

				// An empty body succeeds with a null JSONObject instead of failing to parse.
				JSONObject result2 = (json.length() > 0 ? 1 : 0) != 0 ? new JSONObject( json ) : null;
				Cache.Entry entry = HttpHeaderParser.parseCacheHeaders( response );
				result = Response.success( result2, entry );
			}
			catch( Exception e )
			{
				// Covers an unknown charset name or malformed JSON, each wrapped as the error's
				// cause.
				ParseError error = new ParseError( e );
				result = Response.error( error );
			}
		}
		else
		{
			// A non-2xx status such as 404 carries the whole response in the ParseError for the
			// error listener to inspect.
			ParseError error = new ParseError( response );
			result = Response.error( error );
		}

		return result;
	}
}
