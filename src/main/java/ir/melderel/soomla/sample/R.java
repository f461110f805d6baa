package ir.melderel.soomla.sample;

final public class R {
    private R() {
    }
}
