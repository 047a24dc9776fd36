// Stand-in for Glide under its short names: c_2.e(context) = Glide.with(context), k(path) / j(bitmap) =
// load(...), s(view) = into(view). Each request is handed on to the real Glide.
package j

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager

object c_2 {
    @JvmStatic
    fun e(context: Context) = Requests(Glide.with(context))

    class Requests(private val glide: RequestManager) {
        fun k(path: String?) = Request(glide.load(path))
        fun j(bitmap: Bitmap?) = Request(glide.load(bitmap))
    }

    class Request(private val builder: RequestBuilder<Drawable>) {
        fun s(view: ImageView) {
            builder.into(view)
        }
    }
}
