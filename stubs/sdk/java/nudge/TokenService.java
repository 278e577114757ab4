// Stand-in for the vendor's nudge SDK, which no registry serves.
package nudge;

/**
 * Marks a service that registers push tokens; TokenRegistrar is the one that sends them.
 */
public interface TokenService {
}
