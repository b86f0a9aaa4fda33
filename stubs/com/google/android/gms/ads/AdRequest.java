package com.google.android.gms.ads;

import android.os.Bundle;

/**
 * Stand-in for the ad service's request: an ad service can't be had here, so a request carries
 * nothing.
 */
public class AdRequest {

    public static class Builder {

        /**
         * Drops the extras; the library keeps them.
         */
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
