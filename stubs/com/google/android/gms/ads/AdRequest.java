/*
 * Stand-in for the ads SDK's request (no ad network). The callers only pass a to Builder.b, which ignores it.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final String a = "test-device";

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
