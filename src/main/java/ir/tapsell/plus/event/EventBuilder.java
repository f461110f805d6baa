/*
 * Collects crash report values through chained setters, then build() turns them into an Event.
 * Each setter stores its argument unchanged and returns the same builder, so calls can be chained
 * in any order. The fields are package-private so that the Event constructor can read them
 * directly.
 */
package ir.tapsell.plus.event;

import ir.tapsell.plus.event.breadcrumb.Breadcrumbs;
import ir.tapsell.plus.event.context.Contexts;
import ir.tapsell.plus.crash.event.ExceptionInfo;
import ir.tapsell.plus.crash.message.Message;
import ir.tapsell.plus.crash.sdk.SdkVersion;
import ir.tapsell.plus.crash.report.User;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class EventBuilder {

    /**
     * Fields that have no setter in this class can only be filled by code inside this package;
     * otherwise they stay null.
     */
    String eventId;

    String timestamp;

    String platform;

    String level;

    String logger;

    String transaction;

    String serverName;

    String release;

    String dist;

    Tags tags;

    String environment;

    List<?> modules;

    Extra extra;

    List<String> fingerprint;

    ExceptionInfo exception;

    Message message;

    Breadcrumbs breadcrumbs;

    User user;

    Contexts contexts;

    SdkVersion sdk;

    public EventBuilder setTags(Tags tags) {
        this.tags = tags;
        return this;
    }

    public EventBuilder setContexts(Contexts contexts) {
        this.contexts = contexts;
        return this;
    }

    public EventBuilder setExceptionInfo(ExceptionInfo exception) {
        this.exception = exception;
        return this;
    }

    public EventBuilder setMessage(Message message) {
        this.message = message;
        return this;
    }

    public EventBuilder setSdkVersion(SdkVersion sdk) {
        this.sdk = sdk;
        return this;
    }

    public EventBuilder setEventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    /**
     * Each call makes a fresh Event from the values set so far, and nothing has to be set first.
     * The builder is not reset, so calling build() twice gives two Events with the same values.
     */
    public Event build() {
        return new Event(this);
    }

    public EventBuilder setLevel(String level) {
        this.level = level;
        return this;
    }

    public EventBuilder setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public EventBuilder setTimestamp(String timestamp) {
        this.timestamp = timestamp;
        return this;
    }
}
