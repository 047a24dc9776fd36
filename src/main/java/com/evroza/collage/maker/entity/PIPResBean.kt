/*
 * Groups three integer ids, each defaulting to zero and mutable after construction.
 */
package com.evroza.collage.maker.entity

class PIPResBean(pipID: Int = 0, maskID: Int = 0, frameID: Int = 0) {
    var pipID = 0
    var maskID = 0
    var frameID = 0

    init {
        this.pipID = pipID
        this.maskID = maskID
        this.frameID = frameID
    }
}
