/*
 * Connects a Unity game to the payment and cloud-save services through static entry points that
 * either launch an SDK activity for a result or send an asynchronous POST through a fresh
 * ApiClient. corePayment and coreVerify start activities under fixed request codes, and the host
 * activity must pass its onActivityResult arguments to coreGetPaymentResult, which reads the
 * extras named by the constants and calls the listener. The storage, publish and report calls wrap
 * an anonymous listener in a response handler and return at once. When the handler answers, the
 * listener turns the result or error into JSON text and delivers it with
 * UnityPlayer.UnitySendMessage to the game object named by the callback argument.
 */
package ir.lornelix.core.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import app.sdk.callback.DestroyResponseHandler;
import app.sdk.callback.InsertResponseHandler;
import app.sdk.callback.IpgReportListResponseHandler;
import app.sdk.callback.ItemResponseHandler;
import app.sdk.callback.ItemsResponseHandler;
import app.sdk.callback.PublishInfoResponseHandler;
import app.sdk.callback.UpdateResponseHandler;
import app.sdk.callback.VasReportResponseHandler;
import app.api.client.ApiClient;
import app.payment.model.MutableStringPair;
import app.lib.core.common.utils.JsonConverter;
import app.lib.core.common.utils.helpers.SdkHelper;
import app.api.model.CidModel;
import app.api.model.InsertStorageRequest;
import app.api.model.LastReportResult;
import app.api.model.NameModel;
import app.api.model.PackageNameModel;
import app.api.model.PackageVersionModel;
import app.api.model.PublishResult;
import app.api.model.ReportResult;
import app.api.model.StorageIdPackageModel;
import app.api.model.StorageIdResult;
import app.api.model.StorageItemResult;
import app.api.model.StorageListResult;
import app.api.model.StorageResult;
import app.api.model.UpdateStorageRequest;
import app.util.DimensionUtils;

import com.unity3d.player.UnityPlayer;

import ir.lornelix.core.activities.selectionportal.SelectionActivity;
import ir.lornelix.core.activities.verify.VerifyActivity;
import ir.lornelix.core.publicmodel.CoreDirectdebitPayModel;
import ir.lornelix.core.publicmodel.CoreHillaIpgLastReportModel;
import ir.lornelix.core.publicmodel.CoreHillaVasReportModel;
import ir.lornelix.core.publicmodel.CoreIpgCallbackModel;
import ir.lornelix.core.publicmodel.CorePublishModel;
import ir.lornelix.core.publicmodel.CoreStorageModel;
import ir.lornelix.core.publicmodel.CoreTransactionVerifyModel;
import ir.lornelix.core.publicmodel.ErrorModel;
import ir.lornelix.core.publicmodel.StorageStatusModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class keeps no instance or mutable static state, so the only link between calls is the
 * request-code and extra-key contract shared with the launched activities.
 */
public class CoreLorneLixSdk {

    /**
     * Extra key under which the payment screen returns its Parcelable model;
     * LORNELIX_PAYMENT_STATUS carries the boolean outcome read next to it.
     */
    public static final String LORNELIX_PAYMENT_MODEL = "LORNELIX_PAYMENT_MODEL";
    public static final String LORNELIX_PAYMENT_STATUS = "LORNELIX_PAYMENT_STATUS";

    /**
     * Keys for the verify screen's Parcelable model and boolean outcome, read only under request
     * code 7711.
     */
    public static final String LORNELIX_VERIFY_MODEL = "LORNELIX_VERIFY_MODEL";
    public static final String LORNELIX_VERIFY_STATUS = "LORNELIX_VERIFY_STATUS";

    /**
     * coreGetPaymentResult compares the incoming requestCode with these values: 7700 for
     * corePayment and 7711 for coreVerify. The host activity's own startActivityForResult codes
     * must differ from them, or its results would be routed here.
     */
    public static final int LORNELIX_REQUEST_PAYMENT_CODE = 7700;
    public static final int LORNELIX_REQUEST_VERIFY_CODE = 7711;

    public static final String LORNELIX_PHONE_REGISTER_STATUS = "LORNELIX_PHONE_REGISTER_STATUS";
    public static final String LORNELIX_PHONE_REGISTER_VALUE = "LORNELIX_PHONE_REGISTER_VALUE";
    public static final int LORNELIX_REQUEST_PHONE_REGISTER_CODE = 7722;
    /**
     * Direct-debit results arrive under the payment request code 7700, and coreGetPaymentResult
     * reads this key only when the payment model extra is absent or null.
     */
    public static final String LORNELIX_DIRECTDEBIT_PAY_MODEL = "LORNELIX_DIRECTDEBIT_PAY_MODEL";
    public static final String LORNELIX_DIRECTDEBIT_STATUS = "LORNELIX_DIRECTDEBIT_STATUS";
    public static final int LORNELIX_REQUEST_DIRECTDEBIT_VAS_CODE = 7733;

    public static final int LORNELIX_REQUEST_UNSUBSCRIBE_USER_CODE = 7744;
    public static final String LORNELIX_UNSUBSCRIBE_STATUS = "LORNELIX_UNSUBSCRIBE_STATUS";


    public static final String LORNELIX_DIRECTDEBIT_MODEL = "LORNELIX_DIRECTDEBIT_MODEL";
    public static final String LORNELIX_VAS_DIRECTDEBIT_STATUS = "LORNELIX_VAS_DIRECTDEBIT_STATUS";


    /**
     * Sends one onActivityResult call to the listener. Nothing happens unless resultCode is
     * RESULT_OK, so a cancelled screen yields no callback at all. Under 7700 the payment model
     * wins over the direct-debit model when both are present, under 7711 only the verify model is
     * read, and any other code goes straight to the error check. A null listener is checked before
     * every call.
     */
    public static void coreGetPaymentResult(int requestCode, int resultCode, Intent data, CoreLorneLixSdkListener lorneLixSDKListener) {
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == LORNELIX_REQUEST_PAYMENT_CODE) {
                // payment result activity
                if (data != null && data.hasExtra(LORNELIX_PAYMENT_MODEL) && data.getParcelableExtra(LORNELIX_PAYMENT_MODEL) != null) {
                    // A missing status extra counts as false, so a returned model without a status
                    // reaches paymentResult as unsuccessful.
                    if (lorneLixSDKListener != null)
                        lorneLixSDKListener.paymentResult(data.getParcelableExtra(LORNELIX_PAYMENT_MODEL),
                                (data.hasExtra(LORNELIX_PAYMENT_STATUS) ? (data.getBooleanExtra(LORNELIX_PAYMENT_STATUS, false)) : false)
                        );

                } else if (data != null && data.hasExtra(LORNELIX_DIRECTDEBIT_PAY_MODEL) && data.getParcelableExtra(LORNELIX_DIRECTDEBIT_PAY_MODEL) != null) {
                    if (lorneLixSDKListener != null)
                        lorneLixSDKListener.directDebitResult(data.getParcelableExtra(LORNELIX_DIRECTDEBIT_PAY_MODEL),
                                data.getBooleanExtra(LORNELIX_DIRECTDEBIT_STATUS, false));
                }
            } else if (requestCode == LORNELIX_REQUEST_VERIFY_CODE) {
                // verify result activity
                if (data != null && data.hasExtra(LORNELIX_VERIFY_MODEL) && data.getParcelableExtra(LORNELIX_VERIFY_MODEL) != null) {
                    if (lorneLixSDKListener != null)
                        lorneLixSDKListener.verifyResult(data.getParcelableExtra(LORNELIX_VERIFY_MODEL),
                                data.getBooleanExtra(LORNELIX_VERIFY_STATUS, false));
                }
            }


            // errors
            if (data != null && data.hasExtra("FAILED") && data.getBooleanExtra("FAILED", false)) {
                // The error check runs after the branches above and independently of them, so an
                // Intent carrying both a model and FAILED=true first produces the result callback
                // and then failed. The message stays an empty string when ERROR_MESSAGE is absent
                // or null.
                String message = "";
                if (data.hasExtra("ERROR_MESSAGE") && data.getStringExtra("ERROR_MESSAGE") != null)
                    message = data.getStringExtra("ERROR_MESSAGE");
                // ERROR_TYPE falls back to 0 when absent, the same value coreGetErrorType returns
                // for an unparsable payload.
                int type = data.getIntExtra("ERROR_TYPE", 0);

                if (lorneLixSDKListener != null)
                    lorneLixSDKListener.failed(message, type);
            }

        }
    }

    /**
     * Registers with a default CorePaymentConfig; the overload below differs only in passing
     * showFirstLevel to the builder.
     */
    public static void coreRegister(Context context, String apiKey) {
        SdkHelper.register(
                context,
                apiKey,
                new CorePaymentConfig.Builder().build());
    }

    public static void coreRegister(Context context, String apiKey, boolean showFirstLevel) {
        SdkHelper.register(
                context,
                apiKey,
                new CorePaymentConfig.Builder().showFirstLevel(showFirstLevel).build());
    }

    /**
     * Passes the four values straight to SdkHelper.track. coreOpenTrack and coreCloseTrack reuse
     * the same call with the user id in the category slot, a fixed action of open or close, and a
     * fixed value.
     */
    public static void coreTracker(Activity activity, String category, String action, String value) {
        SdkHelper.track(
                activity,
                category,
                action,
                value);
    }

    public static void coreOpenTrack(Activity activity, String userId) {
        SdkHelper.track(
                activity,
                userId,
                "open",
                "hillapaysdk");
    }

    public static void coreCloseTrack(Activity activity, String userId) {
        SdkHelper.track(
                activity,
                userId,
                "close",
                "hillapaysdk");
    }


    /**
     * Starts SelectionActivity under 7700, so its outcome comes back only through the host's
     * onActivityResult and then coreGetPaymentResult. amount and orderId are parsed with
     * Long.valueOf before launch: "15000" becomes the long 15000 in the AMOUNT extra, while a null
     * or non-numeric string such as "12.5" throws NumberFormatException and no screen opens.
     */
    public static void corePayment(Activity activity, String amount, String phoneNumber, String orderId, String description,
                                   String uid, String additionalData, String sku, boolean phoneByUser, String gameObject) {
        Intent intent = new Intent(activity, SelectionActivity.class);
        intent.putExtra("PHONE_NUMBER", phoneNumber);
        intent.putExtra("AMOUNT", Long.valueOf(amount));
        intent.putExtra("ADDITIONAL_DATA", additionalData);
        intent.putExtra("ORDER_ID", Long.valueOf(orderId));
        intent.putExtra("DESCRIPTION", description);
        intent.putExtra("UID", uid);
        intent.putExtra("PHONE_BY_USER", phoneByUser);
        intent.putExtra("SKU", sku);
        intent.putExtra("GAME_OBJECT", gameObject);
        // The activity argument must be the one whose onActivityResult forwards to
        // coreGetPaymentResult, because the result is delivered there and to no listener given
        // here.
        activity.startActivityForResult(intent, LORNELIX_REQUEST_PAYMENT_CODE);
    }

    /**
     * Parses the gateway callback JSON into CoreIpgCallbackModel and passes it to VerifyActivity
     * as the IPG_MODEL extra. The launch uses 7711, so coreGetPaymentResult routes the answer to
     * verifyResult.
     */
    public static void coreVerify(Activity activity, String uid, String ipgCallbackModelJson, String gameObject) {
        JsonConverter jsonConverter = new JsonConverter();
        CoreIpgCallbackModel ipgCallbackModel = jsonConverter.fromJson(ipgCallbackModelJson, CoreIpgCallbackModel.class);
        Intent intent = new Intent(activity, VerifyActivity.class);
        intent.putExtra("IPG_MODEL", ipgCallbackModel);
        intent.putExtra("UID", uid);
        intent.putExtra("GAME_OBJECT", gameObject);
        activity.startActivityForResult(intent, LORNELIX_REQUEST_VERIFY_CODE);
    }


    /**
     * Each coreIsSuccess* helper parses JSON text back into its model and reads isSuccess. When
     * the converter yields null, the answer is false.
     */
    public static boolean coreIsSuccessIpg(String ipgCallbackModelJson) {
        JsonConverter jsonConverter = new JsonConverter();
        CoreIpgCallbackModel ipgCallbackModel = jsonConverter.fromJson(ipgCallbackModelJson, CoreIpgCallbackModel.class);
        if (ipgCallbackModel != null)
            return ipgCallbackModel.isSuccess();
        else
            return false;
    }


    public static boolean coreIsSuccessVerify(String transactionVerifyModelJson) {
        JsonConverter jsonConverter = new JsonConverter();
        CoreTransactionVerifyModel coreTransactionVerifyModel = jsonConverter.fromJson(transactionVerifyModelJson, CoreTransactionVerifyModel.class);
        if (coreTransactionVerifyModel != null)
            return coreTransactionVerifyModel.isSuccess();
        else
            return false;
    }

    public static boolean coreIsSuccessDirectdebit(String directDebitPayModelJson) {
        JsonConverter jsonConverter = new JsonConverter();
        CoreDirectdebitPayModel directDebitPayModel = jsonConverter.fromJson(directDebitPayModelJson, CoreDirectdebitPayModel.class);
        if (directDebitPayModel != null)
            return directDebitPayModel.isSuccess();
        else
            return false;
    }

    /**
     * Reads back the message from an error JSON such as the one createFailedResultUnity sends. A
     * null parse gives the literal "unknown" here and 0 in coreGetErrorType.
     */
    public static String coreGetErrorMessage(String errorModelJson) {
        JsonConverter jsonConverter = new JsonConverter();
        ErrorModel errorModel = jsonConverter.fromJson(errorModelJson, ErrorModel.class);
        if (errorModel != null)
            return errorModel.getMessage();
        else return "unknown";
    }

    public static int coreGetErrorType(String errorModelJson) {
        JsonConverter jsonConverter = new JsonConverter();
        ErrorModel errorModel = jsonConverter.fromJson(errorModelJson, ErrorModel.class);
        if (errorModel != null)
            return errorModel.getType();
        else return 0;
    }

    /**
     * The game calls from its own thread, so the toast is made on the main thread.
     */
    public static void coreShowToast(final Activity context, final String text) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Toast.makeText needs a thread with a Looper; runOnUiThread posts the Runnable to
                // the main thread, or runs it at once when already there.
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Inserts one save item by sending a POST to /sdk/v4/storage with action=insert. The request
     * body combines ApiClient's versionName and packageName with the caller's id, name,
     * information, file URL and MD5. The later reply reaches the listener through
     * InsertResponseHandler, and the listener sends storageInsertResult with the server id and
     * status, or failedSDK, to the callback game object.
     */
    public static void coreInsertItemStorage(final Activity context, String uuid, String id, String name, String fileUrl, String fileMd5, String information, String callback) {
        JsonConverter jsonConverter = new JsonConverter();
        // The anonymous listener captures jsonConverter and callback, so a reply arriving after
        // this method returns still goes to the game object named at call time.
        CoreLorneLixStorageListener.InsertListener insertListener = new CoreLorneLixStorageListener.InsertListener() {
            @Override
            public void onFailed(String message, int type) {
                createFailedResultUnity(jsonConverter, type, message, callback);
            }

            @Override
            public void onResult(boolean status, String id) {
                // This id is the one the server returns through the handler; the parameter shadows
                // the outer method's id argument.
                StorageStatusModel storageStatusModel = new StorageStatusModel(id, status);
                String unityMessage;
                // Parsing the converter's text into a JSONObject and printing it again normalises
                // an object payload. If the text is not a JSON object, the catch sends the
                // converter's text unchanged, so Unity receives a string either way.
                try {
                    JSONObject jsonObject = new JSONObject(jsonConverter.toJson(storageStatusModel));
                    unityMessage = jsonObject.toString();
                } catch (JSONException t) {
                    unityMessage = jsonConverter.toJson(storageStatusModel);
                }

                UnityPlayer.UnitySendMessage(callback, "storageInsertResult", unityMessage);
            }
        };

        // cid is the device's ANDROID_ID string from Settings.Secure and goes into the query pairs
        // of every network call in this class.
        String cid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // A new ApiClient is built on every call from the stored API key and the application
        // context; its versionName and packageName fields feed the request body.
        ApiClient apiClient = new ApiClient(CoreHillaSdkConfig.getApiKey(context), context.getApplicationContext());
        InsertResponseHandler httpResponseHandler = new InsertResponseHandler(insertListener, context);

        InsertStorageRequest insertStorageRequest = new InsertStorageRequest(apiClient.versionName,
                apiClient.packageName, id, name, information, fileUrl, fileMd5);

        // format=json and cid lead the query for every storage action; only the action value
        // differs among insert, update, destroy, get_name and get_cid.
        List<MutableStringPair> parameters = new ArrayList<>();
        parameters.add(new MutableStringPair("format", "json"));
        parameters.add(new MutableStringPair("cid", cid));
        // Adds the uid pair and the action pair to the parameter list.
        DimensionUtils.addParameters("uid", uuid, parameters, "action", "insert");
        // All storage actions share this path and the POST method. The server tells them apart by
        // the action pair, and the expected result class changes with the action.
        apiClient.host.requestAsync("/sdk/v4/storage", StorageIdResult.class, insertStorageRequest, parameters, "POST", httpResponseHandler);
    }

    /**
     * Follows the insert flow with action=update, except that the body names the record by
     * storageID in place of versionName and success goes to storageUpdateResult.
     */
    public static void coreUpdateItemStorage(final Activity context, String uuid, String storageID, String id, String name, String fileUrl, String fileMd5, String information, String callback) {
        JsonConverter jsonConverter = new JsonConverter();
        CoreLorneLixStorageListener.UpdateListener updateListener = new CoreLorneLixStorageListener.UpdateListener() {
            @Override
            public void onFailed(String message, int type) {
                createFailedResultUnity(jsonConverter, type, message, callback);
            }

            @Override
            public void onResult(boolean status, String id) {
                // As in insert, the reported id is the one the handler supplies, not the id
                // argument.
                StorageStatusModel storageStatusModel = new StorageStatusModel(id, status);
                String unityMessage;
                try {
                    JSONObject jsonObject = new JSONObject(jsonConverter.toJson(storageStatusModel));
                    unityMessage = jsonObject.toString();
                } catch (JSONException t) {
                    unityMessage = jsonConverter.toJson(storageStatusModel);
                }

                UnityPlayer.UnitySendMessage(callback, "storageUpdateResult", unityMessage);
            }
        };

        String cid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        ApiClient apiClient = new ApiClient(CoreHillaSdkConfig.getApiKey(context), context.getApplicationContext());
        UpdateResponseHandler httpResponseHandler = new UpdateResponseHandler(updateListener, context);

        UpdateStorageRequest updateStorageRequest = new UpdateStorageRequest(storageID,
                apiClient.packageName, id, name, information, fileUrl, fileMd5);

        List<MutableStringPair> parameters = new ArrayList<>();
        parameters.add(new MutableStringPair("format", "json"));
        parameters.add(new MutableStringPair("cid", cid));
        DimensionUtils.addParameters("uid", uuid, parameters, "action", "update");
        apiClient.host.requestAsync("/sdk/v4/storage", StorageResult.class, updateStorageRequest, parameters, "POST", httpResponseHandler);
    }


    /**
     * Deletes a record by storageID, with a body of only that id and the package name. The destroy
     * listener receives no id from the handler, so onResult pairs the status with the storageID
     * the caller passed in.
     */
    public static void coreDestroyItemStorage(final Activity context, String uuid, String storageID, String callback) {
        JsonConverter jsonConverter = new JsonConverter();
        CoreLorneLixStorageListener.DestroyListener destroyListener = new CoreLorneLixStorageListener.DestroyListener() {
            @Override
            public void onFailed(String message, int type) {
                createFailedResultUnity(jsonConverter, type, message, callback);
            }

            @Override
            public void onResult(boolean status) {
                StorageStatusModel storageStatusModel = new StorageStatusModel(storageID, status);
                String unityMessage;
                try {
                    JSONObject jsonObject = new JSONObject(jsonConverter.toJson(storageStatusModel));
                    unityMessage = jsonObject.toString();
                } catch (JSONException t) {
                    unityMessage = jsonConverter.toJson(storageStatusModel);
                }

                UnityPlayer.UnitySendMessage(callback, "storageDestroyResult", unityMessage);
            }
        };

        String cid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        ApiClient apiClient = new ApiClient(CoreHillaSdkConfig.getApiKey(context), context.getApplicationContext());
        DestroyResponseHandler httpResponseHandler = new DestroyResponseHandler(destroyListener, context);

        StorageIdPackageModel storageIdPackageModel = new StorageIdPackageModel(storageID,
                apiClient.packageName);

        List<MutableStringPair> parameters = new ArrayList<>();
        parameters.add(new MutableStringPair("format", "json"));
        parameters.add(new MutableStringPair("cid", cid));
        DimensionUtils.addParameters("uid", uuid, parameters, "action", "destroy");
        apiClient.host.requestAsync("/sdk/v4/storage", StorageResult.class, storageIdPackageModel, parameters, "POST", httpResponseHandler);
    }

    /**
     * Fetches one item by id with action=get_name and sends the whole CoreStorageModel to
     * storageitemsResult. Unity matches method names exactly, so the game script must use this
     * lower-case spelling.
     */
    public static void coreGetItemStorage(final Activity context, String uuid, String id, String callback) {
        JsonConverter jsonConverter = new JsonConverter();
        CoreLorneLixStorageListener.ItemListener itemListener = new CoreLorneLixStorageListener.ItemListener() {
            @Override
            public void onFailed(String message, int type) {
                createFailedResultUnity(jsonConverter, type, message, callback);
            }

            @Override
            public void onResult(CoreStorageModel coreStorageModel) {
                String unityMessage;
                try {
                    JSONObject jsonObject = new JSONObject(jsonConverter.toJson(coreStorageModel));
                    unityMessage = jsonObject.toString();
                } catch (JSONException t) {
                    unityMessage = jsonConverter.toJson(coreStorageModel);
                }

                UnityPlayer.UnitySendMessage(callback, "storageitemsResult", unityMessage);
            }
        };

        String cid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        ApiClient apiClient = new ApiClient(CoreHillaSdkConfig.getApiKey(context), context.getApplicationContext());
        ItemResponseHandler httpResponseHandler = new ItemResponseHandler(itemListener, context);

        NameModel nameModel = new NameModel(id,
                apiClient.packageName);

        List<MutableStringPair> parameters = new ArrayList<>();
        parameters.add(new MutableStringPair("format", "json"));
        parameters.add(new MutableStringPair("cid", cid));
        DimensionUtils.addParameters("uid", uuid, parameters, "action", "get_name");
        apiClient.host.requestAsync("/sdk/v4/storage", StorageItemResult.class, nameModel, parameters, "POST", httpResponseHandler);
    }


    /**
     * Lists the items stored for this device with action=get_cid; the body holds only the package
     * name. If the converter writes the list as a JSON array, new JSONObject rejects it and the
     * catch branch sends the converter's array text as is.
     */
    public static void coreGetAllItemsStorage(final Activity context, String uuid, String callback) {
        JsonConverter jsonConverter = new JsonConverter();
        CoreLorneLixStorageListener.ItemsListener itemsListener = new CoreLorneLixStorageListener.ItemsListener() {
            @Override
            public void onFailed(String message, int type) {
                createFailedResultUnity(jsonConverter, type, message, callback);
            }

            @Override
            public void onResult(List<CoreStorageModel> allStorageModel) {
                String unityMessage;
                try {
                    JSONObject jsonObject = new JSONObject(jsonConverter.toJson(allStorageModel));
                    unityMessage = jsonObject.toString();
                } catch (JSONException t) {
                    unityMessage = jsonConverter.toJson(allStorageModel);
                }

                UnityPlayer.UnitySendMessage(callback, "allStorageItemsResult", unityMessage);
            }
        };

        String cid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        ApiClient apiClient = new ApiClient(CoreHillaSdkConfig.getApiKey(context), context.getApplicationContext());
        ItemsResponseHandler httpResponseHandler = new ItemsResponseHandler(itemsListener, context);
        PackageNameModel packageNameModel = new PackageNameModel(apiClient.packageName);

        List<MutableStringPair> parameters = new ArrayList<>();
        parameters.add(new MutableStringPair("format", "json"));
        parameters.add(new MutableStringPair("cid", cid));
        DimensionUtils.addParameters("uid", uuid, parameters, "action", "get_cid");
        apiClient.host.requestAsync("/sdk/v4/storage", StorageListResult.class, packageNameModel, parameters, "POST", httpResponseHandler);
    }


    /**
     * Posts versionName and packageName to /sdk/v4/publish. Unlike the storage calls, uid is added
     * directly as a pair, no action pair is sent, and success goes to publishResult.
     */
    public static void coreGetPublishInfo(final Activity context, String uuid, String callback) {
        JsonConverter jsonConverter = new JsonConverter();
        CoreLorneLixPublishInfoListener coreLorneLixPublishInfoListener = new CoreLorneLixPublishInfoListener() {
            @Override
            public void onFailed(String message, int type) {
                createFailedResultUnity(jsonConverter, type, message, callback);
            }

            @Override
            public void onResult(CorePublishModel coreModel) {
                String unityMessage;
                try {
                    JSONObject jsonObject = new JSONObject(jsonConverter.toJson(coreModel));
                    unityMessage = jsonObject.toString();
                } catch (JSONException t) {
                    unityMessage = jsonConverter.toJson(coreModel);
                }

                UnityPlayer.UnitySendMessage(callback, "publishResult", unityMessage);
            }
        };

        String cid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        ApiClient apiClient = new ApiClient(CoreHillaSdkConfig.getApiKey(context), context.getApplicationContext());
        PublishInfoResponseHandler httpResponseHandler = new PublishInfoResponseHandler(coreLorneLixPublishInfoListener, context);
        PackageVersionModel packageVersionModel = new PackageVersionModel(apiClient.versionName, apiClient.packageName);

        List<MutableStringPair> parameters = new ArrayList<>();
        parameters.add(new MutableStringPair("format", "json"));
        parameters.add(new MutableStringPair("cid", cid));
        parameters.add(new MutableStringPair("uid", uuid));
        apiClient.host.requestAsync("/sdk/v4/publish", PublishResult.class, packageVersionModel, parameters, "POST", httpResponseHandler);
    }

    /**
     * Requests the cid_amount report from /sdk/v4/report. The device id goes both into the
     * CidModel body and into the query, and this listener's onFailed builds the same failedSDK
     * message as createFailedResultUnity, inline.
     */
    public static void coreGetIpgReport(final Activity context, String uuid, String callback) {
        JsonConverter jsonConverter = new JsonConverter();
        CoreLorneLixVasReportListener coreLorneLixVasReportListener = new CoreLorneLixVasReportListener() {
            @Override
            public void onFailed(String message, int type) {
                ErrorModel errorModel = new ErrorModel(type, message);
                String unityMessage;
                try {
                    JSONObject jsonObject = new JSONObject(jsonConverter.toJson(errorModel));
                    unityMessage = jsonObject.toString();
                } catch (JSONException t) {
                    unityMessage = jsonConverter.toJson(errorModel);
                }
                UnityPlayer.UnitySendMessage(callback, "failedSDK", unityMessage);
            }

            @Override
            public void onResult(CoreHillaVasReportModel coreHillaVasReportModel) {
                String unityMessage;
                try {
                    JSONObject jsonObject = new JSONObject(jsonConverter.toJson(coreHillaVasReportModel));
                    unityMessage = jsonObject.toString();
                } catch (JSONException t) {
                    unityMessage = jsonConverter.toJson(coreHillaVasReportModel);
                }

                UnityPlayer.UnitySendMessage(callback, "ipgReportResult", unityMessage);
            }
        };

        String cid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        ApiClient apiClient = new ApiClient(CoreHillaSdkConfig.getApiKey(context), context.getApplicationContext());
        VasReportResponseHandler httpResponseHandler = new VasReportResponseHandler(coreLorneLixVasReportListener, context);
        CidModel cidModel = new CidModel(cid, apiClient.packageName);

        List<MutableStringPair> parameters = new ArrayList<>();
        parameters.add(new MutableStringPair("format", "json"));
        // Here the action pair is added directly and DimensionUtils adds the cid and uid pairs,
        // the opposite of the arrangement in the storage calls.
        parameters.add(new MutableStringPair("action", "cid_amount"));
        DimensionUtils.addParameters("cid", cid, parameters, "uid", uuid);
        apiClient.host.requestAsync("/sdk/v4/report", ReportResult.class, cidModel, parameters, "POST", httpResponseHandler);
    }

    /**
     * Works like coreGetIpgReport but with action=cid_amount_last and LastReportResult, and
     * delivers a list of CoreHillaIpgLastReportModel to ipgReportLastListResult; an array payload
     * takes the catch branch as in coreGetAllItemsStorage.
     */
    public static void coreGetIpgReportList(final Activity context, String uuid, String callback) {
        JsonConverter jsonConverter = new JsonConverter();
        CoreLorneLixIpgReportListListener coreLorneLixIpgReportListListener = new CoreLorneLixIpgReportListListener() {
            @Override
            public void onFailed(String message, int type) {
                ErrorModel errorModel = new ErrorModel(type, message);
                String unityMessage;
                try {
                    JSONObject jsonObject = new JSONObject(jsonConverter.toJson(errorModel));
                    unityMessage = jsonObject.toString();
                } catch (JSONException t) {
                    unityMessage = jsonConverter.toJson(errorModel);
                }

                UnityPlayer.UnitySendMessage(callback, "failedSDK", unityMessage);
            }

            @Override
            public void onResult(List<CoreHillaIpgLastReportModel> coreHillaIpgListReportModel) {
                String unityMessage;
                try {
                    JSONObject jsonObject = new JSONObject(jsonConverter.toJson(coreHillaIpgListReportModel));
                    unityMessage = jsonObject.toString();
                } catch (JSONException t) {
                    unityMessage = jsonConverter.toJson(coreHillaIpgListReportModel);
                }

                UnityPlayer.UnitySendMessage(callback, "ipgReportLastListResult", unityMessage);
            }
        };

        String cid = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        ApiClient apiClient = new ApiClient(CoreHillaSdkConfig.getApiKey(context), context.getApplicationContext());
        IpgReportListResponseHandler httpResponseHandler = new IpgReportListResponseHandler(coreLorneLixIpgReportListListener, context);
        CidModel cidModel = new CidModel(cid, apiClient.packageName);

        List<MutableStringPair> parameters = new ArrayList<>();
        parameters.add(new MutableStringPair("format", "json"));
        parameters.add(new MutableStringPair("action", "cid_amount_last"));
        DimensionUtils.addParameters("cid", cid, parameters, "uid", uuid);
        apiClient.host.requestAsync("/sdk/v4/report", LastReportResult.class, cidModel, parameters, "POST", httpResponseHandler);
    }

    /**
     * Shared failure path for the storage and publish calls: it wraps type and message in
     * ErrorModel, serialises it and sends failedSDK to the callback object. coreGetErrorMessage
     * and coreGetErrorType parse this same JSON back. The caller supplies the converter, so each
     * listener passes in the one it already holds.
     */
    public static void createFailedResultUnity(JsonConverter jsonConverter, int errorType, String errorMessage, String callback) {
        ErrorModel errorModel = new ErrorModel(errorType, errorMessage);
        String unityMessage;
        try {
            JSONObject jsonObject = new JSONObject(jsonConverter.toJson(errorModel));
            unityMessage = jsonObject.toString();
        } catch (JSONException t) {
            unityMessage = jsonConverter.toJson(errorModel);
        }

        // UnitySendMessage takes an object name, a method name and one string argument, which is
        // why every payload here is turned into JSON text first.
        UnityPlayer.UnitySendMessage(callback, "failedSDK", unityMessage);
    }
}
