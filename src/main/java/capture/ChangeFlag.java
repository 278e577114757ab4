/*
 * Holds whether the latest clamped read changed its value.
 */
package capture;

public final class ChangeFlag
{
	public boolean changed;
}
