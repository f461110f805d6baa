/*
 * Source-retained int constants naming failure kinds, numbered consecutively from 0 (Unknown) to
 * 11. Other values have no name here.
 */
package ir.lornelix.core.types;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@CoreHillaIntDef
public @interface CoreHillaErrorType {
    int Unknown = 0;
    int Timeout = 1;
    int ServerDown = 2;
    int NoInternetConnection = 3;
    int Network = 4;
    int ParseJson = 5;
    int NotFound = 6;
    int InvalidParams = 7;
    int Response = 8;
    int CanceledByUser = 9;
    int NullObjects = 10;
    int NoTSetPhoneNumber = 11;
}
