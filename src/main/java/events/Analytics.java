package events;

import android.content.Context;
import android.content.Intent;

import app.deposit2.AppState;

/**
 * The deposit framework's own analytics hook: each event goes to the hosting app as the broadcast
 * "com.alvetec.deposit.UserEventNotification" with the event under "eventType" (the host logs it).
 */
public final class Analytics {

    /** The events, also under the name some screens use. */
    public interface Event {
        AnalyticsEvent setBackInstructionDoNotShowOff = AnalyticsEvent.setBackInstructionDoNotShowOff;
        AnalyticsEvent setBackInstructionDoNotShowOn = AnalyticsEvent.setBackInstructionDoNotShowOn;
        AnalyticsEvent setFrontInstructionDoNotShowOff = AnalyticsEvent.setFrontInstructionDoNotShowOff;
        AnalyticsEvent setFrontInstructionDoNotShowOn = AnalyticsEvent.setFrontInstructionDoNotShowOn;
        AnalyticsEvent viewTermsAccept = AnalyticsEvent.viewTermsAccept;
        AnalyticsEvent viewTermsDecline = AnalyticsEvent.viewTermsDecline;

        /** The id the host logs the event by. */
        String getEventId();
    }

    public enum AnalyticsEvent implements Event {
        deleteUndoHistoryItem, setBackInstructionDoNotShowOff, setBackInstructionDoNotShowOn, setCameraFlashAuto, setCameraFlashOff,
        setCameraFlashOn, setCameraModeAutomatic, setCameraModeManual, setFrontInstructionDoNotShowOff, setFrontInstructionDoNotShowOn,
        takePhotosAccept, takePhotosCancel, takePhotosDelete, viewCameraInstructionBack, viewCameraInstructionFront, viewCameraPreview,
        viewHistory, viewHistoryItem, viewTerms, viewTermsAccept, viewTermsDecline;

        @Override
        public String getEventId() {
            return "alvetec_" + name();
        }
    }

    public static void log(AnalyticsEvent event) {
        Context context = AppState.appContext;
        if (context != null) {
            context.sendBroadcast(new Intent("com.alvetec.deposit.UserEventNotification").setPackage(context.getPackageName()).putExtra("eventType", event));
        }
    }

    public static void track(AnalyticsEvent event) {
        log(event);
    }

    public static void logEvent(AnalyticsEvent event) {
        log(event);
    }
}
