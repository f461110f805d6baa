/*
 * Gathers tag values through chained setters that each return this builder. build() then passes
 * the builder to the Tags constructor, which copies all five fields. Calling build() again yields
 * a separate Tags holding the current values.
 */
package ir.tapsell.plus.event;

@SuppressWarnings("unused")
public class TagsBuilder {
    String brand;
    String appId;
    /**
     * Holds 0 until setAppTarget is called.
     */
    int appTarget;
    String sdkPlatform;
    String sdkVersion;

    public TagsBuilder setBrand(String brand) {
        this.brand = brand;
        return this;
    }

    public TagsBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public TagsBuilder setAppTarget(int appTarget) {
        this.appTarget = appTarget;
        return this;
    }

    public TagsBuilder setSdkPlatform(String sdkPlatform) {
        this.sdkPlatform = sdkPlatform;
        return this;
    }

    public TagsBuilder setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public Tags build() {
        return new Tags(this);
    }
}
