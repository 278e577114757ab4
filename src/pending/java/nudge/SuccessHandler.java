package nudge;

import http.Reply;

import java.util.Objects;

import org.json.JSONObject;

public final class SuccessHandler implements Reply.SuccessListener {

    public final ResponseCallback callback;

    public SuccessHandler(String audience, String url, ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onReply(Object response) {
        // The response must be a JSONObject; any other type throws ClassCastException.
        JSONObject jsonResponse = (JSONObject) response;
        Objects.toString(jsonResponse);
        this.callback.onSuccess(jsonResponse);
    }
}
