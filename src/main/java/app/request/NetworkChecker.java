package app.request;

/**
 * Content that PullToRefreshLayout pulls down; canPullDown is true when it shows its top.
 */
public interface NetworkChecker {
    boolean canPullDown();
}
