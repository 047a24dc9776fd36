/*
 * Forwards a click to the PIPAdapter's onItemClickListener with the captured position; nothing
 * happens when that callback is null.
 */
package app.ui.click

import android.view.View
import com.evroza.collage.maker.ad.PIPAdapter

class PIPItemClickListener(
    private val adapter: PIPAdapter,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.onItemClickListener?.invoke(position)
    }
}
