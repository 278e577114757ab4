// Stand-in for the vendor's nudge SDK, which no registry serves.
package client;

import nudge.ResponseCallback;

public interface ResultCallback extends ResponseCallback {
}
