// Stand-in for the vendor's nudge SDK, which no registry serves.
package options;

/**
 * Optional SDK settings; the app passes the defaults and sets none.
 */
public class NudgeOptions {
}
