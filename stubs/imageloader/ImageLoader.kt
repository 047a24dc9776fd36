// Stand-in for the app's image loader: ImageLoader.with(context) is Glide's RequestManager, so
// `.load(uri).into(view)` goes straight to the real Glide.
package imageloader

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

object ImageLoader {
    @JvmStatic
    fun with(context: Context): RequestManager = Glide.with(context)
}
