// Stand-in for FingerprintIdentify 1.2.x (com.wei.android.lib.fingerprintidentify), a device library that is not rebuilt:
// the listener of an identification.
package com.wei.android.lib.fingerprintidentify.base;

public abstract class BaseFingerprint {
    public interface IdentifyListener {
        void onSucceed();

        void onNotMatch(int availableTimes);

        void onFailed(boolean isDeviceLocked);

        void onStartFailedByDeviceLocked();
    }
}
