/*
 * Forwards a click on its view to PosterDataActivity.onBackPressed, so the view acts like the
 * system back action.
 */
package app.listeners

import android.view.View
import com.evroza.collage.maker.view.PosterDataActivity

class PosterDataBackListener(private val activity: PosterDataActivity) : View.OnClickListener {
    /**
     * 当点击事件发生时，调用该方法。
     *
     * @param v 点击的视图对象。
     */
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
