package app.request;

/**
 * Connectivity query; true means requests may be sent.
 */
public interface NetworkChecker {
    boolean isOnline();
}
