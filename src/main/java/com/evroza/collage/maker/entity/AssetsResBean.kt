/*
 * Resolves paths for one asset element, using the bundled root prefix when a resource id is set
 * and a folder on external storage otherwise.
 */
package com.evroza.collage.maker.entity

import android.os.Environment

class AssetsResBean {
    private var resId: String? = null
    private var thumbName: String? = null

    // Asset path when a resource is set, otherwise a path on external storage
    val res: String
        get() {
            // When setRes was never called and thumbName is still null, the !! throws a
            // NullPointerException.
            return if (resId != null) {
                ELEMENTEROOT_THUMB + resId
            } else BASE_PATH + thumbName!!
        }

    /**
     * Ignores resId and always builds root + type + "/" + thumbName.
     */
    fun getThumb(type: String): String {
        return ELEMENTEROOT_THUMB + type + "/" + thumbName
    }

    val isFromAsset: Boolean
        get() = resId != null

    fun setRes(res: String) {
        resId = res
    }

    fun setThumb(thumb: String) {
        thumbName = thumb
    }

    companion object {
        val ELEMENTEROOT_THUMB = "tiezhi_small_res/"
        private val BASE_PATH =
            Environment.getExternalStorageDirectory().toString() + "/Photo_Res/element/"
    }
}
