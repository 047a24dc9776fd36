/*
 * Sends a row click to the CollageListAdapter's onItemClickListener with the stored position; a
 * null callback ignores it.
 */
package app.ui.click

import android.view.View
import com.evroza.collage.maker.ad.CollageListAdapter

class CollageItemClickListener(
    private val adapter: CollageListAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.onItemClickListener?.invoke(position)
    }
}
