// Stand-in for the Google Mobile Ads logger (also logging.Logger): writes to logcat. s3 = warning, e3 = error.
package d

import android.util.Log

object j_2 {
    private const val TAG = "Ads"

    @JvmStatic
    fun s3(message: String, e: Throwable?) {
        Log.w(TAG, message, e)
    }

    @JvmStatic
    fun e3(message: String, e: Throwable?) {
        Log.e(TAG, message, e)
    }

    @JvmStatic
    fun error(message: String, e: Throwable?) = e3(message, e)
}
