/*
 * Gson-serializable SDK description with name, version, integrations and packages. Unlike the
 * other crash models, its builder-taking constructor is public. The lists are stored by reference,
 * not copied.
 */
package ir.tapsell.plus.crash.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SdkVersion {
    @SerializedName("name")
    private String name;
    @SerializedName("version")
    private String version;
    @SerializedName("integrations")
    private List<String> integrations;
    @SerializedName("packages")
    private List<?> packages;


    public SdkVersion(SdkBuilder sdkBuilder) {
        this.name = sdkBuilder.name;
        this.version = sdkBuilder.version;
        this.integrations = sdkBuilder.integrations;
        this.packages = sdkBuilder.packages;
    }

}
