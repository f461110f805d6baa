package ir.lornelix.core.publicmodel;

import app.sdk.core.net.request.json.JsonKey;

/**
 * The outcome of a storage change that the game receives: the storage id and whether it held.
 */
public class StorageStatusModel {
    @JsonKey("id")
    public String id;
    @JsonKey("status")
    public boolean status;

    public StorageStatusModel(String id, boolean status) {
        this.id = id;
        this.status = status;
    }
}
