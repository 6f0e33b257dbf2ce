package app.model2;

/**
 * Holds start and end longs; nothing ensures startTime is not after endTime, and no unit is
 * enforced.
 */
public final class TimeRange {
    public long startTime;
    public long endTime;
}
