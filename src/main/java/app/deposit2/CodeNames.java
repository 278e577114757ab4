/*
 * Turns numeric status and flexibility codes into their names.
 */
package app.deposit2;

public final class CodeNames
{
	public static String getStatusName(int status)
	{
		if (status == 1)
			return "UNKNOWN";

		if (status == 2)
			return "DISABLED";

		if (status == 3)
			return "REGISTERED";

		if (status == 4)
			return "PENDING";

		if (status == 5)
			return "UNREGISTERED";

		// Any status outside 1 to 5 throws instead of returning a name.
		throw new NullPointerException();
	}

	public static String getFlexibilityName(int flexibility)
	{
		if (flexibility == 1)
			return "INFLEXIBLE";

		if (flexibility == 2)
			return "FLEXIBLE_UPPER_BOUND";

		if (flexibility == 3)
			return "FLEXIBLE_LOWER_BOUND";

		// An unknown flexibility code yields the text "null", not a null reference.
		return "null";
	}
}
