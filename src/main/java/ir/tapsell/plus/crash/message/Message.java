/*
 * Gson-serializable message holding a text and a parameter list. It is built only through
 * MessageBuilder, which has no setter for params, so params stays null unless the builder's field
 * is assigned directly.
 */
package ir.tapsell.plus.crash.message;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Message {
    @SerializedName("message")
    private String message;
    @SerializedName("params")
    private List<String> params;

    Message(MessageBuilder messageBuilder) {
        this.message = messageBuilder.message;
        this.params = messageBuilder.params;
    }
}
