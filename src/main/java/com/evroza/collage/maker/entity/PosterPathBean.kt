/*
 * Stores a poster's optional path, thumbnail name and id; the getters are open so PosterDataBean
 * can prefix them.
 */
package com.evroza.collage.maker.entity

import android.os.Environment

open class PosterPathBean {
    private var path: String? = null
    internal var thumb: String = ""
    var id: String? = null

    /**
     * Open so subclasses can add prefixes; path stays null until setPath.
     */
    open fun getPath(): String? {
        return path
    }

    open fun getThumb(): String {
        return thumb
    }

    /**
     * True once setPath has been called, because nothing here sets path back to null.
     */
    val isFromAsset: Boolean
        get() = path != null

    fun setPath(path: String) {
        this.path = path
    }

    fun setThumb(thumb: String) {
        this.thumb = thumb
    }

    companion object {
        /**
         * External storage root that PosterDataBean builds fallback frame paths under.
         */
        val BASE_PATH = Environment.getExternalStorageDirectory().absolutePath + "/Photo_Res/"
    }
}
