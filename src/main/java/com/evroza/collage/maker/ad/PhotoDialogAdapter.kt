/*
 * Lists photo folders, one per row. Each row shows the folder's name, its photo count, a check
 * icon when it is selected, and a thumbnail of its first photo loaded with Glide. A null folder
 * list is shown as empty, and taps report the row position through onItemClickListener.
 */
package com.evroza.collage.maker.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evroza.collage.maker.R
import com.evroza.collage.maker.entity.PhotoInFolderBean

/**
 * 图片选择对话框适配器
 */
class PhotoDialogAdapter(
    private val context: Context,
    private val folderList: List<PhotoInFolderBean>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return folderList?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PopViewHolder
        // The !! cannot throw here: with a null folderList, getItemCount returns 0 and
        // RecyclerView binds no rows.
        val data = folderList!![position]
        viewHolder.nameView!!.text = data.bucketName
        // GONE rather than INVISIBLE, so the icon takes no space in unselected rows.
        viewHolder.selectedIconView!!.visibility = if (data.isSelect) View.VISIBLE else View.GONE
        // Appending an empty string only turns the number into text, so a count of 12 becomes
        // "12".
        viewHolder.countView!!.text = data.count.toString() + ""

        val imageLoader = Glide.with(context)
        imageLoader.load("file://" + data.imageList[0].imagePath).into(viewHolder.thumbnailView!!)
        viewHolder.itemView.setOnClickListener { onItemClickListener?.invoke(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.photo_dialog_list, parent, false)
        return PopViewHolder(view)
    }

    inner class PopViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        internal var thumbnailView: ImageView? = view.findViewById(R.id.thumbnailView)
        internal var selectedIconView: ImageView? = view.findViewById(R.id.selectedIconView)
        internal var nameView: TextView? = view.findViewById(R.id.nameView)
        internal var countView: TextView? = view.findViewById(R.id.countView)
    }

}
