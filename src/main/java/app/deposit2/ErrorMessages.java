/*
 * Translates image error codes into display text and converts error lists to text and back. Each
 * code maps, separately for each side of the check, to the name of a string resource that
 * getMessage looks up at run time. join and split turn a list into comma-joined text for the
 * database and back again. Usability errors are recognised by their name suffix, and every other
 * error counts as a caution.
 */
package app.deposit2;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class ErrorMessages
{
	/**
	 * Maps a front-side error code to the name of its string resource; getMessage falls back to
	 * SystemError for a code missing from the map.
	 */
	public static final HashMap<String, String> frontMessages = new HashMap<>();

	public static final HashMap<String, String> backMessages = new HashMap<>();

	//region initializers
	static
	{
		frontMessages.put("OutOfMemory", "OutOfMemory");
		frontMessages.put("SystemError", "SystemError");
		frontMessages.put("ConnectionError", "ConnectionError");
		frontMessages.put("FramingError", "FramingError");
		frontMessages.put("FoldedCorners", "FoldedCorners");
		frontMessages.put("TooDark", "TooDark");
		frontMessages.put("TooLight", "TooLight");
		frontMessages.put("BelowMinSize", "BelowMinSize");
		frontMessages.put("AboveMaxSize", "AboveMaxSize");
		frontMessages.put("UndersizedImage", "UndersizedImage");
		frontMessages.put("OversizedImage", "OversizedImage");
		frontMessages.put("SpotNoise", "SpotNoise");
		frontMessages.put("CropError", "CropError");
		frontMessages.put("OutOfFocus", "OutOfFocus");
		// This is the one front key whose resource name differs from its code, so the front and
		// back MICRLocate errors use separate strings.
		frontMessages.put("MICRLocate", "FrontMICRLocate");
		frontMessages.put("DupSuspectUsability", "DupSuspectUsability");
		frontMessages.put("DateUsability", "DateUsability");
		frontMessages.put("SignatureUsability", "SignatureUsability");
		frontMessages.put("PayeeUsability", "PayeeUsability");
		frontMessages.put("PayorUsability", "PayorUsability");
		frontMessages.put("MICRUsability", "MICRUsability");
		frontMessages.put("CARUsability", "CARUsability");

		backMessages.put("OutOfMemory", "OutOfMemory");
		backMessages.put("SystemError", "SystemError");
		backMessages.put("ConnectionError", "ConnectionError");
		// KeyValidation and the endorsement and scale codes exist only on the back, and the
		// usability codes above exist only on the front, so looking a code up for the wrong side
		// gives SystemError's text.
		backMessages.put("KeyValidation", "KeyValidation");
		backMessages.put("FramingError", "FramingError");
		backMessages.put("FoldedCorners", "FoldedCorners");
		backMessages.put("TooDark", "TooDark");
		backMessages.put("TooLight", "TooLight");
		backMessages.put("BelowMinSize", "BelowMinSize");
		backMessages.put("AboveMaxSize", "AboveMaxSize");
		backMessages.put("UndersizedImage", "UndersizedImage");
		backMessages.put("OversizedImage", "OversizedImage");
		backMessages.put("SpotNoise", "SpotNoise");
		backMessages.put("CropError", "CropError");
		backMessages.put("OutOfFocus", "OutOfFocus");
		backMessages.put("MICRLocate", "BackMICRLocate");
		backMessages.put("RearEndorsement", "RearEndorsement");
		backMessages.put("OutOfScale", "OutOfScale");
		backMessages.put("EndorsementUsability", "EndorsementUsability");
	}
	//endregion

	/** The same maps under the names ErrorActivity reads them by. */
	public static final HashMap<String, String> frontStringKeys = frontMessages;

	public static final HashMap<String, String> backStringKeys = backMessages;

	public static String join(ArrayList<String> messages)
	{
		// TextUtils.join puts a comma between entries without escaping anything, so an entry that
		// contains a comma comes back as two entries after split.
		return TextUtils.join(",", messages);
	}

	public static ArrayList<String> split(String s)
	{
		ArrayList<String> errors = new ArrayList<>();

		// The -1 limit keeps trailing empty entries, so "A,B," gives three entries with the last
		// one empty; null or "" gives an empty list.
		if ((s != null) && (s.length() != 0))
			errors.addAll(Arrays.asList(s.split(",", -1)));

		return errors;
	}

	public static String getMessage(Context context, String error, boolean isFront)
	{
		String packageName = context.getPackageName();

		String key = isFront ? frontMessages.get(error) : backMessages.get(error);

		// An unknown code uses the SystemError resource.
		if (key == null)
			key = "SystemError";

		Resources resources = context.getResources();

		// getIdentifier returns 0 when no such string resource exists, and the result then stays
		// empty.
		int resId = resources.getIdentifier(key, "string", packageName);

		String result = "";

		if (resId > 0)
		{
			result = context.getResources().getString(resId);

			// Only the text before the first " - " is kept, so "Too dark - find more light"
			// becomes "Too dark".
			if (result.contains(" - "))
				result = result.substring(0, result.indexOf(" - "));
		}

		return result;
	}

	public static boolean isUsabilityError(String error)
	{
		// Matching is by suffix, so "CARUsability" is a usability error and "TooDark" is not; a
		// null error throws.
		return error.endsWith("Usability");
	}

	/** An error's heading: its message's text before " - " (getMessage). */
	public static String heading(Context context, String error, boolean isFront)
	{
		return getMessage(context, error, isFront);
	}

	/** Whether an error only cautions (any that is not a usability error). */
	public static boolean isCaution(String error)
	{
		return !isUsabilityError(error);
	}
}
