/*
 * Lists StickerListDataBean items as images and reports taps by position. onCreateViewHolder
 * inflates pip_item_list. onBindViewHolder sets each image from the item's imageUrl and wires a
 * click on the image view, not the whole row, to onItemClickListener.
 */
package com.evroza.collage.maker.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evroza.collage.maker.R
import com.evroza.collage.maker.entity.StickerListDataBean
import java.util.ArrayList

class PIPAdapter(
    private val listData: ArrayList<StickerListDataBean>,
    private val mContext: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ListPictureViewHolder
        // imageUrl is passed to setImageResource, so it must hold a drawable resource id rather
        // than a path or link.
        viewHolder.imageView.setImageResource(listData[position].imageUrl)
        viewHolder.imageView.setOnClickListener { onItemClickListener?.invoke(position) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(mContext).inflate(R.layout.pip_item_list, viewGroup, false)
        return ListPictureViewHolder(itemView)
    }

    inner class ListPictureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Declared non-null, so creating the holder throws if the layout has no
         * pictureinpicture_img view.
         */
        val imageView: ImageView = itemView.findViewById(R.id.pictureinpicture_img)
    }
}
