/*
 * Serializable group of images under one bucket name, with a selection flag.
 */
package com.evroza.collage.maker.entity

import java.io.Serializable

class PhotoInFolderBean : Serializable {
    var bucketName: String = ""
    /**
     * Set on its own and not derived from imageList's size.
     */
    var count = 0
    var imageList: ArrayList<PhotoDataBean> = ArrayList()
    var isSelect = false
}
