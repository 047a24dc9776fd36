/*
 * Serializable description of one collage template, including its size, rectangles and ratio
 * lists, which can also be rebuilt from a Parcel.
 */
package com.evroza.collage.maker.entity

import android.os.Parcel
import java.io.Serializable

class CollageBean : Serializable {
    var protocol = 0
    var size: SizeBean? = null

    var name: String? = null
    var id = 0

    //模板图
    var template: String? = null

    //预览图
    var preview: String? = null
    var rect: List<List<Int>>? = null
    var ratio: List<Int>? = null

    class SizeBean : Serializable {
        var w = 0
        var h = 0
    }

    /**
     * Reads protocol, name, id, preview and template in that order, so the Parcel must hold them
     * in that order; size, rect and ratio stay null.
     */
    constructor(parcel: Parcel) {
        protocol = parcel.readInt() //读取int类型数据
        name = parcel.readString() //读取String类型的数据
        id = parcel.readInt()
        preview = parcel.readString()
        template = parcel.readString()
    }
}
