/*
 * Stand-in for the ads SDK's request (no ad network). The callers only pass DEVICE_ID_EMULATOR
 * to Builder.addTestDevice, which ignores it.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;
    public static final String DEVICE_ID_EMULATOR = "test-device";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        /**
         * The request keeps nothing from the builder, unlike the SDK's, which keeps its test
         * devices.
         */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
