package app.api.model;

import app.sdk.core.net.request.json.JsonKey;

/**
 * Request body of a change to the storage item that storageId names.
 */
public class UpdateStorageRequest {
    @JsonKey("storage_id")
    public String storageId;
    @JsonKey("package_name")
    public String packageName;
    @JsonKey("id")
    public String id;
    @JsonKey("name")
    public String name;
    @JsonKey("information")
    public String information;
    @JsonKey("file_url")
    public String fileUrl;
    @JsonKey("file_md5")
    public String fileMd5;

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
