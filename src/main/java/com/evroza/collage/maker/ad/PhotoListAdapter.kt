/*
 * Shows photos stored at local file paths, loading each one with Glide, and reports the tapped
 * position through onItemClickListener. A null list shows nothing. Otherwise each bound row loads
 * its photo's imagePath as a file URI into the holder's ListSquareImageView.
 */
package com.evroza.collage.maker.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evroza.collage.maker.R
import com.evroza.collage.maker.entity.PhotoDataBean
import com.evroza.collage.maker.weight.ListSquareImageView

/**
 * 图片list列表适配器
 */
class PhotoListAdapter(
     private val context: Context,
    private val list: List<PhotoDataBean>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PhotoListViewHolder
        val imageLoader = Glide.with(context)
        imageLoader.load("file://" + list!![position].imagePath).into(viewHolder.photoView!!)
        viewHolder.itemView.setOnClickListener { onItemClickListener?.invoke(position) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout must contain frameLayoutImageView for the holder's lookup.
        val view = LayoutInflater.from(context).inflate(R.layout.item_photo_grid, parent, false)
        return PhotoListViewHolder(view)
    }

    inner class PhotoListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Typed as ListSquareImageView, so the view with this id must be that class or a subclass,
         * or the assignment throws ClassCastException.
         */
        var photoView: ListSquareImageView? = view.findViewById(R.id.frameLayoutImageView)
    }
}
