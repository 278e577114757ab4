package app.di;

/**
 * The app's resources as the object graph hands them out (AppKeyStore over the real resources;
 * IwsConfigHolder.EmptyResourceProvider answers every lookup with an empty value).
 */
public interface ResourceProvider {
    CharSequence getText(int id);

    int getInteger(int id);

    String[] getStringArray();

    boolean getBoolean(int id);

    /**
     * The one string key the provider holds (AppKeyStore: the nudge service's app id).
     */
    String getString();
}
