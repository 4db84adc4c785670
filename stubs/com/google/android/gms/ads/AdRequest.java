package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK's ad request: ad services are not rebuilt here. Test devices are
 * taken and not used, since every load of a stand-in is filled with a blank ad.
 */
public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "EMULATOR";

    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
