/*
 * Barcode capture settings, adding defaults for scan speed and barcode types; PDF417 documents get
 * their own types default, unknown keys -1.
 */
package capture;

import org.json.JSONObject;

public final class BarcodeSettings extends CaptureSettings
{
	public BarcodeSettings( JSONObject json )
	{
		super( json );
	}

	public static int defaultFor( String key, DocumentType documentType )
	{
		switch( key )
		{
		case "BarCodeSpeed":
			return 2;
		case "BarCodeTypes":
			return documentType.type.equals( "PDF417" ) ? 64 : 4063;
		}

		return -1;
	}

}
