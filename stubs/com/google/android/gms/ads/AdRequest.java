/*
 * Stand-in for the ads SDK's request (no ad network): a is the emulator's test-device id.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final String a = "B3EEABB8EE11C2BE770B684D95219ECB";

    public static class Builder {
        /** addTestDevice */
        public Builder b(String deviceId) {
            return this;
        }

        /** build */
        public AdRequest a() {
            return new AdRequest();
        }
    }
}
