/*
 * Fluent builder for Stacktrace; only frames has a setter, so registers stays null unless assigned
 * directly.
 */
package ir.tapsell.plus.crash.stacktrace;

import java.util.List;

public class StacktraceBuilder {
    List<Frame> frames;
    List<?> registers;

    public StacktraceBuilder setFrames(List<Frame> frames) {
        this.frames = frames;
        return this;
    }

    public Stacktrace build() {
        return new Stacktrace(this);
    }
}
