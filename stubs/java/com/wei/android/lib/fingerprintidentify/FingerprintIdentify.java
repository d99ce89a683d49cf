// Stand-in for FingerprintIdentify 1.2.x (com.wei.android.lib.fingerprintidentify), a device library that is not rebuilt:
// it identifies through the platform's android.hardware.fingerprint.FingerprintManager (played by Robolectric's shadow here).
package com.wei.android.lib.fingerprintidentify;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

@SuppressWarnings("deprecation")
public class FingerprintIdentify {
    private final Context context;
    private FingerprintManager manager;
    private CancellationSignal cancellationSignal;

    public FingerprintIdentify(Context context) {
        this.context = context;
    }

    public void setSupportAndroidL(boolean support) {
    }

    public void init() {
        manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public boolean isFingerprintEnable() {
        try {
            return manager != null && manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }

    public void startIdentify(final int maxAvailableTimes, final BaseFingerprint.IdentifyListener listener) {
        if (!isFingerprintEnable()) {
            listener.onFailed(false);
            return;
        }
        cancellationSignal = new CancellationSignal();
        manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            private int failed;

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                listener.onSucceed();
            }

            @Override
            public void onAuthenticationFailed() {
                failed++;
                if (failed >= maxAvailableTimes) {
                    cancelIdentify();
                    listener.onFailed(false);
                } else {
                    listener.onNotMatch(maxAvailableTimes - failed);
                }
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                    listener.onStartFailedByDeviceLocked();
                } else if (errorCode != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    listener.onFailed(false);
                }
            }
        }, null);
    }

    public void cancelIdentify() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
