// Stand-in name for the Google Mobile Ads full-screen ad callback; see q0.FullScreenContentCallback.
package ads

typealias AdCallback = q0.FullScreenContentCallback
