package ui;

import app.camera.AppConfig;

/** The deposit framework's look (AppConfig) under the name its account picker reads it by. */
public final class DisplayMetricsHolder {
    public static final class ColorResources {
        public static final AppConfig INSTANCE = AppConfig.Holder.instance;
    }
}
