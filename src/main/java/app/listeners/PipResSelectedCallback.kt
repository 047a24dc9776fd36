/*
 * Applies the mask and frame of the PIP resource at the chosen position to PIPMakeActivity's
 * views.
 */
package app.listeners

import com.evroza.collage.maker.entity.PIPResBean
import com.evroza.collage.maker.view.PIPMakeActivity

class PipResSelectedCallback(private val activity: PIPMakeActivity) : (Int) -> Unit {


    override fun invoke(pos: Int) {
        val bean: PIPResBean = activity.mResData!![pos]
        activity.maskImageView!!.setImageResource(bean.maskID)
        // Must be set before the next call, which reads activity.frameId.
        activity.frameId = bean.frameID
        activity.scaleView!!.setSourceBitmap(activity.sourceBitmap!!, activity.frameId)
    }
}
