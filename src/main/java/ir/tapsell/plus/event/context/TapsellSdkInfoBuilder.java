/*
 * Collects SDK details through chained setters and creates a TapsellSdkInfo from them in build().
 * The setter names drop the sdk prefix of the fields they fill; for example, setVersionCode writes
 * sdkVersionCode. pluginVersion has no setter, so outside this package it stays null.
 */
package ir.tapsell.plus.event.context;

public class TapsellSdkInfoBuilder {
    String sdkVersionName;
    int sdkVersionCode;
    String pluginVersion;
    String buildType;
    String platform;

    public TapsellSdkInfoBuilder setVersionCode(int sdkVersionCode) {
        this.sdkVersionCode = sdkVersionCode;
        return this;
    }

    public TapsellSdkInfoBuilder setBuildType(String buildType) {
        this.buildType = buildType;
        return this;
    }

    public TapsellSdkInfo build() {
        return new TapsellSdkInfo(this);
    }

    public TapsellSdkInfoBuilder setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public TapsellSdkInfoBuilder setVersionName(String sdkVersionName) {
        this.sdkVersionName = sdkVersionName;
        return this;
    }
}
