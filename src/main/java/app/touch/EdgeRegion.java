/*
 * Lists three edge regions, TOP, BOTTOM and ALL, with no data attached.
 */
package app.touch;

public enum EdgeRegion
{
	TOP,

	BOTTOM,

	ALL;

	private EdgeRegion()
	{
	}
}
