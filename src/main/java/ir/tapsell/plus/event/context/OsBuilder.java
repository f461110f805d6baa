/*
 * Collects OS values through chained setters, each of which stores one argument and returns this
 * builder. build() creates an Os from the current values and leaves the builder unchanged, so the
 * builder can be reused. The setters do no validation, so null strings pass straight through.
 */
package ir.tapsell.plus.event.context;

public class OsBuilder {
    String name;
    String version;
    String build;
    String kernelVersion;
    boolean rooted;
    String rawDescription;

    public OsBuilder setBuild(String build) {
        this.build = build;
        return this;
    }

    public OsBuilder setRooted(boolean rooted) {
        this.rooted = rooted;
        return this;
    }

    public Os build() {
        return new Os(this);
    }

    public OsBuilder setKernelVersion(String kernelVersion) {
        this.kernelVersion = kernelVersion;
        return this;
    }

    public OsBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public OsBuilder setVersion(String version) {
        this.version = version;
        return this;
    }
}
