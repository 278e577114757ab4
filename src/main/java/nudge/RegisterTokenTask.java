/*
 * Runnable that registers this task's token for a session together with the FCM token saved in
 * settings.
 */
package nudge;

public final class RegisterTokenTask implements Runnable {

    public final NudgeSession nudge;
    public final String token;

    public RegisterTokenTask(NudgeSession nudge, String token) {
        this.nudge = nudge;
        this.token = token;
    }

    @Override
    public final void run() {
        final NudgeSession nudge = this.nudge;
        // Registration sends this task's token as device_id and the stored FCMtoken value as
        // token; the cast below requires the session's token service to be a TokenRegistrar.
        String fcmToken = Nudge.settings.getString("FCMtoken");
        RegisterCallback registerCallback = new RegisterCallback(nudge);
        ((TokenRegistrar) nudge.tokenStore).registerToken(token, fcmToken, registerCallback);
    }
}
