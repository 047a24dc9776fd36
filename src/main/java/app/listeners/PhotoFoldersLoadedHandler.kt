/*
 * Takes the loaded folder list as the activity's folders and refills activity.photos with every
 * image from every folder. It then puts a synthetic, preselected "All Photo" folder at index 0 and
 * refreshes the photo adapter.
 */
package app.listeners

import com.evroza.collage.maker.entity.PhotoDataBean
import com.evroza.collage.maker.entity.PhotoInFolderBean
import com.evroza.collage.maker.view.PictureOrAlbumActivity

/**
 * Populates the UI with the photos and folders list
 */
class PhotoFoldersLoadedHandler(val activity: PictureOrAlbumActivity) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        val data: MutableList<PhotoInFolderBean> = p1 as MutableList<PhotoInFolderBean>
        val photoBeans: MutableList<PhotoDataBean> = activity.photos!!
        photoBeans.clear()
        activity.folders = data
        val list = ArrayList<PhotoDataBean>()
        data.forEach { photoInFolder -> photoInFolder.imageList.forEach {photoBean ->
            activity.photos!!.add(photoBean); list.add(photoBean)} }
        val all = PhotoInFolderBean()
        all.bucketName = "All Photo"
        all.count = list.size
        all.imageList = list
        all.isSelect = true
        // This inserts into the same list passed in as p1, so the caller's list also gains the
        // extra folder.
        activity.folders!!.add(0, all)
        activity.photoAdapter!!.notifyDataSetChanged()
    }
}
