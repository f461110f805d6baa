package ir.dorravo.internal.utils.common;

import java.util.concurrent.TimeUnit;

/**
 * A span of time in a unit, or an instant as the span since the epoch; stored and read as JSON.
 */
public class Time {
    public final long value;
    public final TimeUnit unit;

    public Time(long value, TimeUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    /**
     * For example, 5 SECONDS gives 5000; TimeUnit clamps at the Long limits rather than
     * overflowing.
     */
    public long toMillis() {
        return unit.toMillis(value);
    }
}
