// Stand-in for the Google Mobile Ads logger: writes to logcat.
package logging

import android.util.Log

object Logger {
    private const val TAG = "Ads"

    @JvmStatic
    fun warn(message: String, e: Throwable?) {
        Log.w(TAG, message, e)
    }

    @JvmStatic
    fun error(message: String, e: Throwable?) {
        Log.e(TAG, message, e)
    }
}
