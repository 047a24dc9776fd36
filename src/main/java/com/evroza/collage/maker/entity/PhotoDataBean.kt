/*
 * Serializable record of one image: its id, file path and selection state.
 */
package com.evroza.collage.maker.entity

import java.io.Serializable

class PhotoDataBean : Serializable {
    var imageId: String? = null
    var imagePath: String? = null
    var isSelected = false
}
