package app.listeners

import android.widget.PopupWindow
import android.widget.TextView
import com.evroza.collage.maker.R
import com.evroza.collage.maker.entity.PhotoDataBean
import com.evroza.collage.maker.entity.PhotoInFolderBean
import com.evroza.collage.maker.view.PictureOrAlbumActivity

/**
 * Replaces the photo list with.the selected folders images
 */
class FolderSelectedHandler(val activity: PictureOrAlbumActivity, val popupWindow: PopupWindow) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // p1 is a position in folders and must be within its bounds.
        val index: Int = (p1 as Number).toInt()
        val photoBeans: MutableList<PhotoDataBean> = activity.photos!!
        photoBeans.clear()
        val photoInFolders: MutableList<PhotoInFolderBean> = activity.folders!!
        photoBeans.addAll(photoInFolders.get(index).imageList)
        activity.photoAdapter!!.notifyDataSetChanged()
        // selectedFolder holds the previously selected folder index; its flag is cleared before the
        // new one is set.
        photoInFolders.get(activity.selectedFolder).isSelect = false
        photoInFolders.get(index).isSelect = true
        // The chosen index becomes the selection that the next call clears.
        activity.selectedFolder = index
        popupWindow.dismiss()
        val tvAblum = activity.findViewById<TextView>(R.id.tv_select_album)
        tvAblum.text = photoInFolders.get(index).bucketName + ""
    }
}
