package app.listeners

import b2.a_2
import com.evroza.collage.maker.entity.CollageBean

/**
 * Subclassing keeps the List<CollageBean> type argument in class metadata despite erasure.
 */
class CollageListTypeToken : a_2<List<CollageBean>>()
