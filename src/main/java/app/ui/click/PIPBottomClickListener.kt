/*
 * Sends a click to the PIPMakerAdapter's onItemClickListener with the position fixed at
 * construction; a null callback ignores it.
 */
package app.ui.click

import android.view.View
import com.evroza.collage.maker.ad.PIPMakerAdapter

class PIPBottomClickListener(
    private val adapter: PIPMakerAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.onItemClickListener?.invoke(position)
    }
}
