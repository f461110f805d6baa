package ir.lornelix.core.sdk;

import ir.lornelix.core.publicmodel.CoreStorageModel;

import java.util.List;

/**
 * Storage Listener
 */

public interface CoreLorneLixStorageListener {


    /**
     * Each listener adds an onResult to the shared onFailed from FailedListener.
     */
    interface ItemsListener extends FailedListener {
        /**
         * Result of get all items storage
         *
         * @param storageModelList model server response
         */
        void onResult(List<CoreStorageModel> storageModelList);
    }

    interface ItemListener extends FailedListener {
        /**
         * Result of get item storage
         *
         * @param storageModel model server response
         */
        void onResult(CoreStorageModel storageModel);
    }

    interface InsertListener extends FailedListener {
        /**
         * Result of insert storage
         *
         * @param status    status of insert storage
         * @param storageID storage id from server
         */
        void onResult(boolean status, String storageID);
    }

    /**
     * The id passed to onResult is forwarded to Unity as the id in StorageStatusModel.
     */
    interface UpdateListener extends FailedListener {
        /**
         * Result of update storage
         *
         * @param status    status of update storage
         * @param storageID storage id from server
         */
        void onResult(boolean status, String storageID);
    }

    /**
     * No id is returned, so callers have to keep the storage id they asked to delete.
     */
    interface DestroyListener extends FailedListener {
        /**
         * Result of destroy storage
         *
         * @param status status of destroy storage
         */
        void onResult(boolean status);
    }

    /**
     * The type is a numeric error category passed through unchanged to Unity or the SDK listener.
     */
    interface FailedListener {
        /**
         * request storage failed
         *
         * @param message error message
         * @param type    error type
         */
        void onFailed(String message, int type);
    }
}
