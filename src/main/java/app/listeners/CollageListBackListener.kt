/*
 * Closes CollageListActivity through its normal back handling when the clicked view fires.
 */
package app.listeners

import android.view.View
import com.evroza.collage.maker.view.CollageListActivity

class CollageListBackListener(val activity: CollageListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
