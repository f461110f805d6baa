/*
 * Carries a user phone number and an OTP flag, both copied from a Builder at construction. The
 * builder starts with no phone number and OTP enabled, and both fields stay public, so they can
 * change after build.
 */
package ir.lornelix.core.sdk;

public class CoreVasConfig {

    public boolean withOtp;
    public String userPhoneNumber;

    public CoreVasConfig(Builder builder) {
        this.userPhoneNumber = builder.userPhoneNumber;
        this.withOtp = builder.withOtp;
    }

    private boolean withOtp() {
        return withOtp;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public static class Builder {
        public String userPhoneNumber = null;
        /**
         * Defaults to true. Its setter is private, so outside code can change it only by assigning
         * this public field directly.
         */
        public boolean withOtp = true;

        public CoreVasConfig build() {
            return new CoreVasConfig(this);
        }

        private Builder withOtp(boolean withOtp) {
            this.withOtp = withOtp;
            return this;
        }

        public Builder setUserPhoneNumber(String phoneNumber) {
            userPhoneNumber = phoneNumber;
            return this;
        }

    }
}
