/*
 * Holds one crash report as an object that Gson can serialize, with each field written under the
 * JSON key named by its @SerializedName annotation. Outside this package an Event is made through
 * EventBuilder.build(), which passes the builder to the package-private constructor. The
 * constructor reads the builder's values once, so later setter calls on the builder do not reach
 * an Event already built. Nested parts such as Tags, Contexts, ExceptionInfo and Message are held
 * by reference and are not copied.
 */
package ir.tapsell.plus.event;

import com.google.gson.annotations.SerializedName;

import ir.tapsell.plus.event.breadcrumb.Breadcrumbs;
import ir.tapsell.plus.event.context.Contexts;
import ir.tapsell.plus.crash.event.ExceptionInfo;
import ir.tapsell.plus.crash.message.Message;
import ir.tapsell.plus.crash.sdk.SdkVersion;
import ir.tapsell.plus.crash.report.User;

import java.util.List;

@SuppressWarnings("unused")
public class Event {
    @SerializedName("event_id")
    private String eventId;
    /**
     * The timestamp is kept as a plain string, and no format is checked here.
     */
    @SerializedName("timestamp")
    private String timestamp;
    @SerializedName("platform")
    private String platform;
    @SerializedName("level")
    private String level;
    @SerializedName("logger")
    private String logger;
    @SerializedName("transaction")
    private String transaction;
    @SerializedName("server_name")
    private String serverName;
    @SerializedName("release")
    private String release;
    @SerializedName("dist")
    private String dist;
    @SerializedName("tags")
    private Tags tags;
    @SerializedName("environment")
    private String environment;
    /**
     * The wildcard element type lets the list hold elements of any type.
     */
    @SerializedName("modules")
    private List<?> modules;
    @SerializedName("extra")
    private Extra extra;
    @SerializedName("fingerprint")
    private List<String> fingerprint;
    @SerializedName("exception")
    private ExceptionInfo exception;
    @SerializedName("message")
    private Message message;
    @SerializedName("breadcrumbs")
    private Breadcrumbs breadcrumbs;
    @SerializedName("user")
    private User user;
    @SerializedName("contexts")
    private Contexts contexts;
    @SerializedName("sdk")
    private SdkVersion sdk;

    /**
     * Copies each value straight from the builder with no checks, so a builder on which no setter
     * was called yields an Event whose fields are all null.
     */
    Event(EventBuilder builder) {
        eventId = builder.eventId;
        timestamp = builder.timestamp;
        platform = builder.platform;
        level = builder.level;
        logger = builder.logger;
        transaction = builder.transaction;
        serverName = builder.serverName;
        release = builder.release;
        dist = builder.dist;
        tags = builder.tags;
        environment = builder.environment;
        modules = builder.modules;
        fingerprint = builder.fingerprint;
        exception = builder.exception;
        message = builder.message;
        contexts = builder.contexts;
        sdk = builder.sdk;
    }
}
