package lookup;

/**
 * The base of app.di.EnumLookup (missing from the first commit; EnumLookup uses none of its members).
 */
public class LookupSupport {
}
