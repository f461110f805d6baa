/*
 * Fluent builder for Message; only the message text has a setter, and build copies both fields by
 * reference.
 */
package ir.tapsell.plus.crash.message;

import java.util.List;

public class MessageBuilder {
    String message;
    List<String> params;

    public MessageBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public Message build() {
        return new Message(this);
    }
}
