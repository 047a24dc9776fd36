/*
 * Adds folder prefixes to PosterPathBean's raw values: the thumbnail gets a small-image folder,
 * and the path gets a large-image folder or is derived from the thumbnail on external storage.
 */
package com.evroza.collage.maker.entity

class PosterDataBean : PosterPathBean() {
    override fun getPath(): String {
        if (super.getPath() != null) return BASE_BIG_URL + super.getPath()
        var thumb = super.getThumb()
        // For thumb "p1.jpg" the index is 2, giving BASE_PATH + "frame/p1.png"; a name with no
        // dot, or with its only dot first, falls back to frame/temp.png.
        val index = thumb.lastIndexOf(".")
        if (index > 0) {
            thumb = thumb.substring(0, index)
            return BASE_PATH + "frame/" + thumb + ".png"
        } else return BASE_PATH + "frame/temp.png"
    }

    override fun getThumb(): String {
        return BASE_SMALL_URL + super.getThumb()
    }

    companion object {
        private val BASE_BIG_URL = "pos_frame/"
        private val BASE_SMALL_URL = "haibaoprethum/"
    }
}
