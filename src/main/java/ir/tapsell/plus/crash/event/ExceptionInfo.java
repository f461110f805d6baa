/*
 * Wraps the list of SentryException entries under the JSON key "values". The list reference is
 * taken from the builder, not copied.
 */
package ir.tapsell.plus.crash.event;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExceptionInfo {
    @SerializedName("values")
    private List<SentryException> values;


    ExceptionInfo(ExceptionsBuilder builder) {
        this.values = builder.values;
    }
}
