/*
 * Starts the activity's SaveImageTask on each click, so every click begins a separate save.
 */
package app.listeners

import android.view.View
import com.evroza.collage.maker.view.CollageMakeActivity

class CollageSaveClickListener(val activity: CollageMakeActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.SaveImageTask().execute()
    }
}
