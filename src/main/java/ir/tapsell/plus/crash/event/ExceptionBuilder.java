/*
 * Fluent builder for SentryException: set fields on it, then call build. Only type, value and
 * stacktrace have setters here.
 */
package ir.tapsell.plus.crash.event;

import ir.tapsell.plus.crash.stacktrace.Stacktrace;

public class ExceptionBuilder {
    String type;
    String value;
    String module;
    String threadId;
    Mechanism mechanism;
    Stacktrace stacktrace;

    public ExceptionBuilder setStacktrace(Stacktrace stacktrace) {
        this.stacktrace = stacktrace;
        return this;
    }

    public ExceptionBuilder setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * Module, threadId and mechanism have no setter here, so unless they are set directly they
     * stay null in the built exception.
     */
    public SentryException build() {
        return new SentryException(this);
    }

    public ExceptionBuilder setValue(String value) {
        this.value = value;
        return this;
    }
}
