package events;

/**
 * A capture result posted on the EventBus: its code and its name (e.g. 5,
 * "RESULT_ERROR_REPLAY_FINISHED" when a replay has no frames left).
 */
public final class ResultEvent {
    public final int code;
    public final String result;

    public ResultEvent(int code, String result) {
        this.code = code;
        this.result = result;
    }
}
