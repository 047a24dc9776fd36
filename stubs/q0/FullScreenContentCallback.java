// Stand-in for the Google Mobile Ads full-screen ad callback (q0.k_2, ads.AdCallback).
// Java, so Kotlin subclasses may override b(...) with a nullable or a non-null error.
// a() = dismissed, b() = failed to show, c() = showed; each defaults to its readable name.
package q0;

public class FullScreenContentCallback {
    public void a() {
        onAdDismissed();
    }

    public void b(AdError error) {
        onAdFailedToShowFullScreenContent(error);
    }

    public void c() {
        onAdShowed();
    }

    public void onAdFailedToShowFullScreenContent(AdError error) {
        onAdFailedToShow(error);
    }

    public void onAdDismissed() {
    }

    public void onAdFailedToShow(AdError error) {
    }

    public void onAdShowed() {
    }
}
