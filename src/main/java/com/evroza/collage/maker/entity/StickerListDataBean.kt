/*
 * Holds one mutable Int for a sticker list entry.
 */
package com.evroza.collage.maker.entity

class StickerListDataBean(var imageUrl: Int)
