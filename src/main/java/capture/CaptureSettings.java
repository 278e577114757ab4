/*
 * Base for capture settings backed by a JSONObject, with null replaced by an empty object. The
 * document type is read once at construction, and each int setting goes through readClamped with a
 * default chosen by type. Values pushed into range or unreadable are written to the static
 * overrides object, shared by all instances. The changed flag reflects only the latest read that
 * found its key.
 */
package capture;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptureSettings
{
	/**
	 * Static, so every settings instance and subclass writes into this one object.
	 */
	public static JSONObject overrides = new JSONObject();

	public final JSONObject json;

	public final ChangeFlag changed;

	public final DocumentType documentType;

	public CaptureSettings( JSONObject json )
	{
		this.json = (json == null) ? new JSONObject() : json;
		changed = new ChangeFlag();
		// Must follow the json assignment, since documentTypeName reads it; a missing key gives an
		// empty type.
		documentType = new DocumentType( documentTypeName() );
	}

	public final String documentTypeName()
	{
		try
		{
			if( hasKey( "MiSnapDocumentType" ) )
			{
				return json.getString( "MiSnapDocumentType" );
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}

		return "";
	}

	public final boolean hasKey( String key )
	{
		return json.has( key );
	}

	public final int orientation()
	{
		return readClamped( 0, 4, "MiSnapOrientation", defaultFor( "MiSnapOrientation", documentType ) );
	}

	public final int maxImageSize()
	{
		return readClamped( 300, 5500, "MiSnapMaxImageHeightAndWidth", defaultFor( "MiSnapMaxImageHeightAndWidth", documentType ) );
	}

	public final int imageQuality()
	{
		return readClamped( 0, 100, "MiSnapImageQuality", defaultFor( "MiSnapImageQuality", documentType ) );
	}

	// Reads an int setting clamped to [min, max]; clamped or unreadable values are recorded in overrides.
	public final int readClamped( int min, int max, String key, int defualt )
	{
		int val = defualt;

		try
		{
			// An absent key returns the default and touches neither changed nor overrides.
			if( hasKey( key ) )
			{
				val = json.getInt( key );
				// e.g. bounds 300 to 5500: 6000 becomes 5500, sets changed and records 5500; 1000
				// passes through and clears changed.
				if( val < min )
				{
					changed.changed = true;
					val = min;
				}
				else if( val > max )
				{
					changed.changed = true;
					val = max;
				}
				else
				{
					changed.changed = false;
				}

				if( changed.changed )
				{
					try
					{
						overrides.put( key, val );
					}
					catch( JSONException e )
					{
						e.printStackTrace();
					}
				}
			}
		}
		catch( Exception e )
		{
			// A non-integer value ends here and returns min, not the default, also recording it.
			e.printStackTrace();
			val = min;
			try
			{
				overrides.put( key, val );
			}
			catch( JSONException ee )
			{
				ee.printStackTrace();
			}
		}

		return val;
	}

	public static int defaultFor( String key, DocumentType doctype )
	{
		switch( key )
		{
		case "MiSnapImageQuality":
			// e.g. DRIVER_LICENSE gives quality 60 and orientation 3; a check gives 50 and 0.
			return doctype != null && (doctype.isDriverLicense() || doctype.isIdCardFront() || doctype.isIdCardBack() || doctype.isPassport()) ? 60 : 50;
		case "MiSnapOrientation":
			return doctype != null && (doctype.isDriverLicense() || doctype.isIdCardFront() || doctype.isIdCardBack() || doctype.isBarcodeDocument()) ? 3 : 0;
		case "MiSnapMaxImageHeightAndWidth":
			return 1920;
		}

		// Keys not listed return -1.
		return -1;
	}

}
