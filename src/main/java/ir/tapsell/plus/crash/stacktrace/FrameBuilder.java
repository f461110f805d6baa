/*
 * Fluent builder for Frame; set the wanted fields, then call build. Setters exist only for lineno,
 * filename, inApp, function and module.
 */
package ir.tapsell.plus.crash.stacktrace;

import java.util.List;

public class FrameBuilder {
    String filename;
    String function;
    String rawFunction;
    String module;
    int lineno;
    int colno;
    String absPath;
    String contextLine;
    List<String> preContext;
    List<String> postContext;
    boolean inApp;
    FrameVars vars;

    public FrameBuilder setLineno(int lineno) {
        this.lineno = lineno;
        return this;
    }

    public FrameBuilder setFilename(String fileName) {
        this.filename = fileName;
        return this;
    }

    public FrameBuilder setInApp(boolean inApp) {
        this.inApp = inApp;
        return this;
    }

    /**
     * RawFunction, colno, absPath, contextLine and the context lists have no setter, so they reach
     * Frame as null or 0.
     */
    public Frame build() {
        return new Frame(this);
    }

    public FrameBuilder setFunction(String function) {
        this.function = function;
        return this;
    }

    public FrameBuilder setModule(String module) {
        this.module = module;
        return this;
    }
}
