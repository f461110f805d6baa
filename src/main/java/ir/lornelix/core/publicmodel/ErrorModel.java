package ir.lornelix.core.publicmodel;

import com.google.gson.annotations.SerializedName;

/**
 * An error the game receives: its CoreHillaErrorType value and message.
 */
public class ErrorModel {
    /**
     * type carries a CoreHillaErrorType value; as a plain int it accepts any number.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("message")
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
