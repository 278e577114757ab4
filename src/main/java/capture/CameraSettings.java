/*
 * Camera options read from the settings JSON, each clamped to a range with a default chosen by
 * document type, except that a locked capture mode returns a fixed value.
 */
package capture;

import org.json.JSONException;
import org.json.JSONObject;

public final class CameraSettings extends CaptureSettings
{
	/**
	 * When true, captureMode ignores the JSON and returns fixedCaptureMode, which starts at 2.
	 */
	public boolean captureModeLocked;

	public int fixedCaptureMode;

	public CameraSettings( JSONObject json )
	{
		super( json );
		fixedCaptureMode = 2;
	}

	public final int captureMode()
	{
		if( captureModeLocked )
			return fixedCaptureMode;

		// Range 1 to 2; the default is 1 for VIN and 2 otherwise, so a VIN with no key gives 1.
		return readClamped( 1, 2, "MiSnapCaptureMode", defaultFor( "MiSnapCaptureMode", documentType ) );
	}

	public final boolean isDocumentCapture()
	{
		return captureMode() == 2;
	}

	public final int useFrontCamera()
	{
		return readClamped( 0, 1, "MiSnapUseFrontCamera", defaultFor( "MiSnapUseFrontCamera", documentType ) );
	}

	public final int focusMode()
	{
		return readClamped( 1, 4, "MiSnapFocusMode", defaultFor( "MiSnapFocusMode", documentType ) );
	}

	public final FrameLoaderParameters frameLoaderParameters()
	{
		try
		{
			if( hasKey( "MiSnapFrameLoaderParameters" ) )
			{
				// Parameters are nested as a JSON string; null is returned when the key is absent
				// or any field inside is missing.
				return new FrameLoaderParameters( json.getString( "MiSnapFrameLoaderParameters" ) );
			}
		}
		catch( JSONException e )
		{
			e.printStackTrace();
		}

		return null;
	}

	public static int defaultFor( String key, DocumentType doctype )
	{
		switch( key )
		{
		case "MiSnapForcedFocusDelay":
			return 10000;
		case "MiSnapUseFrontCamera":
			return 0;
		case "MiSnapFocusMode":
			return 4;
		case "MiSnapAllowScreenshots":
			return 0;
		case "MiSnapCaptureMode":
			return doctype.type.equals( "VIN" ) ? 1 : 2;
		case "MiSnapTorchMode":
			// e.g. PASSPORT or PDF417 gives 0, a check gives 1.
			return (doctype.isMrz() || doctype.isBarcodeDocument()) ? 0 : 1;
		}

		// Keys not listed here fall back to the base defaults, which return -1 for keys they also
		// lack.
		return CaptureSettings.defaultFor( key, doctype );
	}

}
