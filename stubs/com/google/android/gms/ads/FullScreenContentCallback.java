// Stand-in for the Google Mobile Ads full-screen ad callback. Java, so Kotlin subclasses may take
// the error as nullable or as non-null. Each callback does nothing unless overridden.
package com.google.android.gms.ads;

public class FullScreenContentCallback {
    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    public void onAdShowedFullScreenContent() {
    }
}
