/*
 * Fills placeholders in text using Apache Commons Text StringSubstitutor, which resolves each name
 * through a TemplateValueLookup over a map. substituteWithBankInfo is the core: it merges fields
 * from an AppConfig with the caller's values, and lets the caller choose the delimiters and the
 * useLimit flag handed to the lookup. Most other methods are fixed presets over it, while
 * substitute$default builds its own substitutor directly.
 */
package app.text;

import android.content.Context;

import app.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.text.StringSubstitutor;

public final class TemplateFormatKt {
    /**
     * Uses ${ } delimiters and no AppConfig; unlike format, it returns the result without a null
     * check.
     */
    public static final String formatResource(Context context, int resourceId, Map<String, ? extends Object> args) {
        Intrinsics.checkNotNullParameter(context, "context");
        return substituteWithBankInfo(context.getText(resourceId), null, args, "${", "}", false);
    }

    public static final String format(CharSequence str, Map<String, ? extends Object> args) {
        // Null text makes substituteWithBankInfo return null, which checkNotNull turns into an
        // exception.
        String result = substituteWithBankInfo(str, null, args, "${", "}", false);
        Intrinsics.checkNotNull(result);
        return result;
    }

    public static final String formatSingle(CharSequence str, String key, Object value) {
        return format(str, MapsKt.mapOf(new Pair<>(key, value)));
    }

    /**
     * Null text returns null. Config fields go into the map first and the caller map second, so a
     * caller key such as fiPhone overrides the config value; a null config or map just leaves
     * those entries out.
     */
    public static final String substituteWithBankInfo(CharSequence charSequence, AppConfig appConfig, Map<String, ? extends Object> map, String prefix, String suffix, boolean useLimit) {
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        String str = null;
        if (charSequence != null) {
            HashMap hashMap = new HashMap();
            if (appConfig != null) {
                hashMap.put("fiName", appConfig.fiName);
                hashMap.put("fiShortName", appConfig.appName);
                hashMap.put("fiPhone", appConfig.phone);
                hashMap.put("routingNumber", appConfig.routingNumber);
                hashMap.put("fiAddress", appConfig.address);
                hashMap.put("fiWebAddress", appConfig.website);
            }
            if (map != null) {
                hashMap.putAll(map);
            }
            // The fourth argument is the escape character; placed before a prefix, it stops that
            // placeholder from being replaced.
            StringSubstitutor stringSubstitutor = new StringSubstitutor(new TemplateValueLookup(hashMap, useLimit), prefix, suffix, (char) 1122);
            str = stringSubstitutor.replace(charSequence);
        }
        return str;
    }

    /**
     * Bridge for Kotlin default arguments: mask bits 4, 8 and 16 mean prefix, suffix and useLimit
     * were omitted, and they then get "${", "}" and false. Unlike substituteWithBankInfo, null
     * text or a null map throws here, and no AppConfig values are added.
     */
    public static String substitute$default(CharSequence charSequence, Map map, String prefix, String suffix, boolean useLimit, int mask) {
        if ((mask & 4) != 0) {
            prefix = "${";
        }
        if ((mask & 8) != 0) {
            suffix = "}";
        }
        if ((mask & 16) != 0) {
            useLimit = false;
        }
        Intrinsics.checkNotNullParameter(charSequence, "text");
        Intrinsics.checkNotNullParameter(map, "valueMap");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
        Intrinsics.checkNotNullParameter(suffix, "suffix");
        StringSubstitutor stringSubstitutor = new StringSubstitutor(new TemplateValueLookup(map, useLimit), prefix, suffix, (char) 1122);
        String replace = stringSubstitutor.replace(charSequence);
        Intrinsics.checkNotNullExpressionValue(replace, "substitutor.replace(text)");
        return replace;
    }

    /**
     * Single-brace {name} placeholders, with useLimit set to true.
     */
    public static final String substituteWithBankInfoBraces(String str, AppConfig appConfig, HashMap<String, ? extends Object> hashMap) {
        return substituteWithBankInfo(str, appConfig, hashMap, "{", "}", true);
    }

    public static final String substituteWithBankInfoDefault(String str, AppConfig appConfig, HashMap<String, ? extends Object> hashMap) {
        return substituteWithBankInfo(str, appConfig, hashMap, "${", "}", false);
    }
}
