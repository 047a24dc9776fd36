/*
 * Carries List<CollageBean> as a full generic type for Gson deserialization.
 */
package app.listeners

import com.evroza.collage.maker.entity.CollageBean
import com.google.gson.reflect.TypeToken

class CollageListTypeToken : TypeToken<List<CollageBean>>()
