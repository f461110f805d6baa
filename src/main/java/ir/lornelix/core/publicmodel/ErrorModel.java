package ir.lornelix.core.publicmodel;

import app.sdk.core.net.request.json.JsonKey;

/**
 * An error the game receives: its CoreHillaErrorType value and message.
 */
public class ErrorModel {
    @JsonKey("type")
    public int type;
    @JsonKey("message")
    public String message;

    public ErrorModel(int type, String message) {
        this.type = type;
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
