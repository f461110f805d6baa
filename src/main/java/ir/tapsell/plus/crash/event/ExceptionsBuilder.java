/*
 * Fluent builder that collects the exception list and passes it to ExceptionInfo on build.
 */
package ir.tapsell.plus.crash.event;

import java.util.List;

public class ExceptionsBuilder {
    List<SentryException> values;

    public ExceptionsBuilder setValues(List<SentryException> values) {
        this.values = values;
        return this;
    }

    public ExceptionInfo build() {
        return new ExceptionInfo(this);
    }
}
