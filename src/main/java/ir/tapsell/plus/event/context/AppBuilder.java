/*
 * Builds App instances through chained setters for identifier, name and version. build() hands
 * this builder to the App constructor, which copies every field, including the ones that only code
 * in this package can set.
 */
package ir.tapsell.plus.event.context;

public class AppBuilder {
    String startTime;
    String deviceAppHash;
    String buildType;
    String identifier;
    String name;
    String version;
    String build;

    public AppBuilder setIdentifier(String identifier) {
        this.identifier = identifier;
        return this;
    }

    public App build() {
        return new App(this);
    }

    public AppBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public AppBuilder setVersion(String version) {
        this.version = version;
        return this;
    }
}
