package ir.tapsell.plus.crash.stacktrace;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A stack trace made of frames, serialized as part of a crash event.
 */
public class Stacktrace {
    @SerializedName("frames")
    private List<Frame> frames;
    @SerializedName("registers")
    private List<?> registers;

    Stacktrace(StacktraceBuilder stacktraceBuilder) {
        // The lists are shared, not copied, so building twice from one builder makes both traces
        // share them.
        this.frames = stacktraceBuilder.frames;
        this.registers = stacktraceBuilder.registers;
    }

}
