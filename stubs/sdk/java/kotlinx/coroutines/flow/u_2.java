// Stand-in for the vendor's nudge SDK, which no registry serves.
// The name is the one the shrinker gave the SDK's endpoint table; it is not part of kotlinx.
package kotlinx.coroutines.flow;

/**
 * Base URLs of the SDK's services. No vendor endpoint is served, so every service has an empty
 * base: ApiClient's requests then carry no host and Volley fails them without any network access.
 */
public final class u_2 {
    public static String c(String service) {
        return "";
    }
}
