/*
 * Gson-serializable exception entry. Its fields map to snake_case JSON keys such as "thread_id".
 * It can only be created through ExceptionBuilder, whose package-private fields the constructor
 * reads directly. It is nested, with Stacktrace, inside ExceptionInfo's "values" list.
 */
package ir.tapsell.plus.crash.event;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.plus.crash.stacktrace.Stacktrace;

public class SentryException {
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;
    @SerializedName("module")
    private String module;
    @SerializedName("thread_id")
    private String threadId;
    @SerializedName("mechanism")
    private Mechanism mechanism;
    @SerializedName("stacktrace")
    private Stacktrace stacktrace;

    // the mechanism is not copied from the builder
    SentryException(ExceptionBuilder exceptionBuilder) {
        this.type = exceptionBuilder.type;
        this.value = exceptionBuilder.value;
        this.module = exceptionBuilder.module;
        this.threadId = exceptionBuilder.threadId;
        this.stacktrace = exceptionBuilder.stacktrace;
    }

}
