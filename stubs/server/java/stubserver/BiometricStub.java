/*
 * STUB (stand-in): the middleware's biometric service, MwStub's part (signed-in calls). It keeps
 * what each user's device reported of its biometric features.
 *   BiometricService/UpdateFeatures {BioFeatures [{Feature, Status}]} -> {Success}; Status is
 *        Enabled, Available or Disabled.
 * Test hook: status(user, feature) gives the last status reported, or null.
 */
package stubserver;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class BiometricStub {
    private static final Pattern FEATURE = Pattern.compile(
            "\\{[^{}]*\"Feature\"\\s*:\\s*\"([^\"]*)\"[^{}]*\"Status\"\\s*:\\s*\"([^\"]*)\"[^{}]*\\}", Pattern.CASE_INSENSITIVE);

    private final Map<String, Map<String, String>> byUser = new ConcurrentHashMap<>();

    String updateFeatures(String user, String body) {
        Matcher m = FEATURE.matcher(body);
        while (m.find()) {
            byUser.computeIfAbsent(user, name -> new ConcurrentHashMap<>()).put(m.group(1), m.group(2));
        }
        return "{\"Success\":true}";
    }

    public String status(String user, String feature) {
        Map<String, String> features = byUser.get(user);
        return features == null ? null : features.get(feature);
    }
}
