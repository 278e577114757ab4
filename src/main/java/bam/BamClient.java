/*
 * Keeps the service parameters and builds a request factory that targets the parameters' URL
 * through a new Volley request queue made from the given context, so each client owns its own
 * queue.
 */
package bam;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.cylavel.mfm.bam.api.BamParams;

public final class BamClient
{
	public final BamParams params;

	public final BamRequestFactory requestFactory;

	public static final Companion empty = new Companion();

	public static volatile BamClient instance;

	public BamClient( Context context, BamParams params )
	{
		this.params = params;
		this.requestFactory = new BamRequestFactory( params.getUrl(), Volley.newRequestQueue( context ) );
	}


	public static final class Companion
	{

	}
}
