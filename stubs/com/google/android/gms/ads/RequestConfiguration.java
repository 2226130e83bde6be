// Stand-in for the Google Mobile Ads SDK, which no reachable registry serves: a load succeeds
// and a show reports shown, the reward and dismissed, each answered later on the main looper.
package com.google.android.gms.ads;

import java.util.List;

/** No real ad is requested here, so test devices change nothing. */
public class RequestConfiguration {
    public static class Builder {
        /**
         * Ignores the list, which the real builder stores.
         */
        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
