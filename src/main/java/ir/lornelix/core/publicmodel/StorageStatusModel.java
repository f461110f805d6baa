package ir.lornelix.core.publicmodel;

import com.google.gson.annotations.SerializedName;

/**
 * The outcome of a storage change that the game receives: the storage id and whether it held.
 */
public class StorageStatusModel {
    /**
     * The id names the storage item; status is true when the change held.
     */
    @SerializedName("id")
    public String id;
    @SerializedName("status")
    public boolean status;

    public StorageStatusModel(String id, boolean status) {
        this.id = id;
        this.status = status;
    }
}
