// Stand-in for the vendor's nudge SDK, which no registry serves.
package messaging;

import nudge.Nudge;

/**
 * The app's listener for SDK events; it reacts to none of them.
 */
public class NudgeCallback implements Nudge.Listener {
}
