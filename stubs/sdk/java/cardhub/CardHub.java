// Stand-in for the card controls SDK behind the Ondot card hub, which no registry serves.
package cardhub;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

/**
 * The SDK's card hub screen and its pushes. Its server can't be had, so the screen shows the card
 * hub the configuration names (its endpoint) and no cards.
 */
public final class CardHub {
    /** A push of the card hub's server says so in its "source". */
    public static boolean isCardHubMessage(Map<String, String> data) {
        return "cardhub".equals(data.get("source"));
    }

    /** The card hub screen for config (the app's map of ENDPOINT_URL, APP_TOKEN... values). */
    public static View createView(Context context, Map<String, String> config) {
        LinearLayout screen = new LinearLayout(context);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText("Card hub");
        screen.addView(title);
        TextView endpoint = new TextView(context);
        String url = config.get("ENDPOINT_URL");
        endpoint.setText(url == null ? "The card hub is not set up." : url);
        screen.addView(endpoint);
        return screen;
    }
}
