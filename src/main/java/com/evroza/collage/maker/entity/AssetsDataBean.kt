/*
 * Groups one downloadable asset set: id, name, download flag, thumbnail file and a growable list
 * of AssetsResBean elements filled through addElement.
 */
package com.evroza.collage.maker.entity

class AssetsDataBean {
    private var isDownLoad: Boolean = false
    private var id: String? = null
    private var name: String? = null
    private var thumbFile: String? = null
    val elements = ArrayList<AssetsResBean>()

    fun addElement(e: AssetsResBean) {
        elements.add(e)
    }

    fun getElementCount(): Int {
        return elements.size
    }

    /**
     * Joins the shared root prefix, the name and the thumbnail file, so name "a" with file "b.png"
     * gives root + "a/b.png"; a null name or file becomes the text "null".
     */
    val thumb: String
        get() = AssetsResBean.ELEMENTEROOT_THUMB + name + "/" + this.thumbFile

    fun setThumb(thumb: String?) {
        thumbFile = thumb
    }

    fun isDownLoad(): Boolean {
        return isDownLoad
    }

    fun setDownLoad(downLoad: Boolean) {
        isDownLoad = downLoad
    }

    fun getId(): String? {
        return id
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun getName(): String? {
        return name
    }

    fun setName(name: String?) {
        this.name = name
    }
}
