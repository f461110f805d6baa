/*
 * Fluent builder for SdkVersion. Name and version have setters; integrations and packages have
 * none and stay null unless assigned directly.
 */
package ir.tapsell.plus.crash.sdk;

import java.util.List;

public class SdkBuilder {
    String name;
    String version;
    List<String> integrations;
    List<?> packages;

    public SdkBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public SdkVersion build() {
        return new SdkVersion(this);
    }

    public SdkBuilder setVersion(String version) {
        this.version = version;
        return this;
    }
}
