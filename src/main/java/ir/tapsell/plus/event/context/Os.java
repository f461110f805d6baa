/*
 * Describes the operating system for the os context, serialized by Gson under the annotated keys.
 * The package-private constructor copies all six fields from an OsBuilder. Because rooted is a
 * primitive boolean, a value that was never set is written as false.
 */
package ir.tapsell.plus.event.context;

import com.google.gson.annotations.SerializedName;

public class Os {
    @SerializedName("name")
    private String name;
    @SerializedName("version")
    private String version;
    @SerializedName("build")
    private String build;
    @SerializedName("kernel_version")
    private String kernelVersion;
    @SerializedName("rooted")
    private boolean rooted;
    /**
     * OsBuilder has no setter for this field, so outside this package it stays null.
     */
    @SerializedName("raw_description")
    private String rawDescription;

    Os(OsBuilder builder) {
        name = builder.name;
        version = builder.version;
        build = builder.build;
        kernelVersion = builder.kernelVersion;
        rooted = builder.rooted;
        rawDescription = builder.rawDescription;
    }
}
