/*
 * Closes CollageMakeActivity through its normal back handling when the clicked view fires.
 */
package app.listeners

import android.view.View
import com.evroza.collage.maker.view.CollageMakeActivity

class CollageMakeBackListener(val activity: CollageMakeActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
