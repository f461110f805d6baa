package app.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a change to the storage item that storageId names.
 */
public class UpdateStorageRequest {
    /**
     * Gson reads and writes each field under its SerializedName key, so the JSON uses names such
     * as storage_id. Renaming a Java field leaves the wire key unchanged.
     */
    @SerializedName("storage_id")
    public String storageId;
    @SerializedName("package_name")
    public String packageName;
    @SerializedName("id")
    public String id;
    @SerializedName("name")
    public String name;
    @SerializedName("information")
    public String information;
    @SerializedName("file_url")
    public String fileUrl;
    @SerializedName("file_md5")
    public String fileMd5;

    /**
     * Gson's default settings leave null fields out, so a null argument sends no key at all.
     */
    public UpdateStorageRequest(String storageId, String packageName, String id, String name, String information, String fileUrl, String fileMd5) {
        this.storageId = storageId;
        this.packageName = packageName;
        this.id = id;
        this.name = name;
        this.information = information;
        this.fileUrl = fileUrl;
        this.fileMd5 = fileMd5;
    }
}
