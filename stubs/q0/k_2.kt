// Stand-in name for the Google Mobile Ads full-screen ad callback; see FullScreenContentCallback.
package q0

typealias k_2 = FullScreenContentCallback
