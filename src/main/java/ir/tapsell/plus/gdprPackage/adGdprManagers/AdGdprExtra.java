package ir.tapsell.plus.gdprPackage.adGdprManagers;

/**
 * Extra consent data of a network; the present networks carry none.
 */
public class AdGdprExtra {
}
