/*
 * Image analysis settings: requestOcr reads the OCR request straight from the JSON without
 * clamping, and defaultFor gives per-type quality thresholds, falling back to the base defaults
 * for other keys.
 */
package capture;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImageSettings extends CaptureSettings
{
	public ImageSettings( JSONObject json )
	{
		super( json );
	}

	public final int requestOcr()
	{
		int requestOcr = 0;
		try
		{
			// A missing or non-integer key throws here and returns 0 without recording an
			// override.
			final int rOcr = json.getInt( "MiSnapRequestOCR" );
			// e.g. 1 on PASSPORT is kept; 1 on a check, or 5 on PASSPORT, returns 0 and records 0
			// in overrides.
			if( documentType.isMrz() && rOcr >= 0 && rOcr <= 2 )
			{
				requestOcr = rOcr;
			}
			else
			{
				try
				{
					overrides.put( "MiSnapRequestOCR", 0 );
				}
				catch( JSONException e )
				{
					e.printStackTrace();
				}
			}
		}
		catch( JSONException ignore )
		{}

		return requestOcr;
	}

	public static int defaultFor( String key, DocumentType doctype )
	{
		switch( key )
		{
		case "MiSnapRequestOCR":
			return 0;
		case "MiSnapAngle":
			// NoGlare, Sharpness, MICRConfidence and CornerConfidence call doctype methods with no
			// null check, so they need a non-null doctype.
			return doctype != null && (doctype.isDriverLicense() || doctype.isIdCardFront() || doctype.isIdCardBack()) ? 100 : 225;
		case "MiSnapNoGlare":
			return doctype.isPassport() ? 640 : ((doctype.isDriverLicense() || doctype.isIdCardFront() || doctype.isIdCardBack()) ? 590 : 0);
		case "MiSnapSolidBackground":
			return doctype != null && (doctype.isDriverLicense() || doctype.isIdCardFront() || doctype.isIdCardBack() || doctype.isPassport()) ? 0 : 750;
		case "MiSnapMinPadding":
			return doctype != null && doctype.isMrz() ? 35 : 7;
		case "MiSnapSharpness":
			// e.g. CheckFront or ACH 600, CheckBack 550, ID types 720, PASSPORT 690, anything else
			// 600.
			return doctype.isCheckFront() ? 600 : (doctype.isCheckBack() ? 550 : ((doctype.isDriverLicense() || doctype.isIdCardFront() || doctype.isIdCardBack()) ? 720 : (doctype.isPassport() ? 690 : 600)));
		case "MiSnapContrast":
			return doctype != null ? ((doctype.isDriverLicense() || doctype.isIdCardFront() || doctype.isIdCardBack()) ? 640 : (doctype.isPassport() ? 0 : 600)) : 600;
		case "MiSnapMaxBrightness":
			return 820;
		case "MiSnapBrightness":
			// Checks get 330 before other tests; ID card back matches passports at 200, while
			// driver license and ID front get 400.
			return doctype != null && !doctype.isCheck() ? (doctype.isPassport() ? 200 : ((doctype.isDriverLicense() || doctype.isIdCardFront()) ? 400 : (doctype.isIdCardBack() ? 200 : 330))) : 330;
		case "MiSnapMICRConfidence":
			// e.g. TD1 gives 140, 1LINE_MRZ gives 10, a driver license 0.
			return doctype.isCheckFront() ? 800 : ((doctype.isPassport() || doctype.type.startsWith( "TD1" )) ? 140 : (doctype.type.startsWith( "1LINE_MRZ" ) ? 10 : 0));
		case "MiSnapCornerConfidence":
			return doctype.isCheck() ? 600 : ((doctype.isDriverLicense() || doctype.isIdCardFront() || doctype.isIdCardBack()) ? 800 : (doctype.isPassport() ? 10 : 600));
		case "MiSnapViewfinderMinHorizontalFill":
			return doctype != null ? ((doctype.isPassport()) ? 335 : ((doctype.isDriverLicense() || doctype.isIdCardFront() || doctype.isIdCardBack()) ? 270 : 700)) : 700;
		case "MiSnapViewfinderMinHorizontalPortraitFill":
			return 875;
		case "config.geo":
			return 1;
		}

		return CaptureSettings.defaultFor( key, doctype );
	}

}
