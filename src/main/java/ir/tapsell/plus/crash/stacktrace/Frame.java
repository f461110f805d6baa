/*
 * Gson-serializable stack frame with source location, context lines and an in-app flag, built only
 * through FrameBuilder. Fields the builder never set keep their defaults: null for strings and
 * lists, 0 for lineno and colno, and false for inApp. Frames are collected into a list by
 * StacktraceBuilder and serialized under "frames". The pre- and post-context lists are shared with
 * the builder, not copied.
 */
package ir.tapsell.plus.crash.stacktrace;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Frame {
    @SerializedName("vars")
    private FrameVars vars;
    @SerializedName("filename")
    private String filename;
    @SerializedName("function")
    private String function;
    @SerializedName("raw_function")
    private String rawFunction;
    @SerializedName("module")
    private String module;
    /**
     * Being a primitive, an unset line number serializes as 0, not as a missing value.
     */
    @SerializedName("lineno")
    private int lineno;
    @SerializedName("colno")
    private int colno;
    @SerializedName("abs_path")
    private String absPath;
    @SerializedName("context_line")
    private String contextLine;
    @SerializedName("pre_context")
    private List<String> preContext;
    @SerializedName("post_context")
    private List<String> postContext;
    @SerializedName("in_app")
    private boolean inApp;


    // the vars are not copied from the builder
    Frame(FrameBuilder frameBuilder) {
        this.filename = frameBuilder.filename;
        this.function = frameBuilder.function;
        this.rawFunction = frameBuilder.rawFunction;
        this.module = frameBuilder.module;
        this.lineno = frameBuilder.lineno;
        this.colno = frameBuilder.colno;
        this.absPath = frameBuilder.absPath;
        this.contextLine = frameBuilder.contextLine;
        this.preContext = frameBuilder.preContext;
        this.postContext = frameBuilder.postContext;
        this.inApp = frameBuilder.inApp;

    }

}
