/*
 * Five frame-loader fields parsed from a JSON string; toString writes the same keys back, so its
 * output can be passed to the constructor again.
 */
package capture;

import org.json.JSONException;
import org.json.JSONObject;

public final class FrameLoaderParameters
{
	public final int generatorKey;

	public final int fileType;

	public final int fileLocation;

	public final int orientation;

	public final String path;

	/**
	 * Any missing or mistyped key throws JSONException, so no partial object is built.
	 */
	public FrameLoaderParameters( String json ) throws JSONException
	{
		final JSONObject j = new JSONObject( json );
		this.generatorKey = j.getInt( "GENERATOR_KEY" );
		this.fileType = j.getInt( "FILETYPE_KEY" );
		this.fileLocation = j.getInt( "FILELOCATION_KEY" );
		this.orientation = j.getInt( "ORIENTATION" );
		this.path = j.getString( "PATH_KEY" );
	}

	@Override public String toString()
	{
		final JSONObject j = new JSONObject();

		try
		{
			j.put( "GENERATOR_KEY", this.generatorKey );
			j.put( "FILETYPE_KEY", this.fileType );
			j.put( "FILELOCATION_KEY", this.fileLocation );
			j.put( "ORIENTATION", this.orientation );
			j.put( "PATH_KEY", this.path );
		}
		catch( JSONException e )
		{
			e.printStackTrace();
		}

		return j.toString();
	}

}
