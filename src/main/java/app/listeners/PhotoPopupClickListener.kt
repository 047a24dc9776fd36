/*
 * Opens a folder chooser for PictureOrAlbumActivity. Each click inflates popup_folder, lists the
 * activity's folders through a PhotoDialogAdapter, and drops the popup below the poster_album_dir
 * view at full width and 800 px height. Nothing is reused between clicks: a new popup, adapter and
 * FolderSelectedHandler are built each time, and the handler receives this popup window.
 */
package app.listeners

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evroza.collage.maker.R
import com.evroza.collage.maker.ad.PhotoDialogAdapter
import com.evroza.collage.maker.view.PictureOrAlbumActivity

class PhotoPopupClickListener(private val activity: PictureOrAlbumActivity) : View.OnClickListener {

    override fun onClick(v: View?) {
        activity.apply {
            // 加载弹窗视图
            val popupView = LayoutInflater.from(activity).inflate(R.layout.popup_folder, null)

            // 创建弹窗
            val popupWindow = PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, 800)

            // 获取RecyclerView并设置布局管理器
            val recyclerView = popupView.findViewById<RecyclerView>(R.id.list_folder)
            recyclerView.layoutManager = LinearLayoutManager(activity)

            // 创建适配器并设置给RecyclerView
            val adapter = PhotoDialogAdapter(activity, folders)
            val selectedHandler = FolderSelectedHandler(activity, popupWindow)
            adapter.onItemClickListener = selectedHandler
            recyclerView.adapter = adapter

            // 设置弹窗外触摸关闭弹窗
            popupWindow.isOutsideTouchable = true
            // Setting both focusable and outside-touchable lets an outside tap or the back key
            // dismiss the popup.
            popupWindow.isFocusable = true

            // 显示弹窗
            popupWindow.showAsDropDown(findViewById<View>(R.id.poster_album_dir))
        }
    }
}
