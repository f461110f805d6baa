package ir.lornelix.core.sdk;

/**
 * Settings of coreRegister, built like CoreVasConfig.
 */
public class CorePaymentConfig {

    public boolean showFirstLevel;

    /**
     * Copies the builder's value, so later builder changes do not affect this config.
     */
    public CorePaymentConfig(Builder builder) {
        this.showFirstLevel = builder.showFirstLevel;
    }

    public static class Builder {
        /**
         * The payment screen shows its options first unless this is turned off.
         */
        public boolean showFirstLevel = true;

        public CorePaymentConfig build() {
            return new CorePaymentConfig(this);
        }

        /**
         * Returns the builder so calls can be chained before build.
         */
        public Builder showFirstLevel(boolean showFirstLevel) {
            this.showFirstLevel = showFirstLevel;
            return this;
        }
    }
}
