/*
 * Wraps an Application to load string resources and fill their ${key} placeholders through
 * TemplateFormatKt.format, using one or two supplied key-value pairs.
 */
package app.text;

import android.app.Application;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ResourceFormatter {
    public final Application application;

    public ResourceFormatter(Application application) {
        this.application = application;
    }

    /**
     * Returns the resource text as is, including any styling, with no substitution.
     */
    public final CharSequence getText(int resourceId) {
        return this.application.getText(resourceId);
    }

    /**
     * Only the ${key} placeholder gets a value: with text "Hi ${who}", key "who" and value
     * "there", the result is "Hi there".
     */
    public final String formatResource(int resourceId, Object value, String key) {
        CharSequence text = this.application.getText(resourceId);
        Intrinsics.checkNotNullExpressionValue(text, "context.getText(resId)");
        return TemplateFormatKt.format(text, MapsKt.mapOf(new Pair<>(key, value)));
    }

    /**
     * If both keys are equal, mapOf keeps the second value.
     */
    public final String formatResourcePairs(int resourceId, String firstKey, CharSequence firstValue, String secondKey, Object secondValue) {
        CharSequence text = this.application.getText(resourceId);
        Intrinsics.checkNotNullExpressionValue(text, "context.getText(resId)");
        return TemplateFormatKt.format(text, MapsKt.mapOf(new Pair<>(firstKey, firstValue), new Pair<>(secondKey, secondValue)));
    }
}
