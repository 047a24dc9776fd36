/*
 * Shows poster thumbnails read from app assets and reports the tapped position through
 * onItemClickListener. Each bind decodes the bitmap named by the item's thumb path through
 * BitmapUtils.loadAssetBitmap, and that call returns the bitmap directly. The decoding therefore
 * runs on the thread that binds rows. Rows reuse the photo_item_list layout that
 * CollageListAdapter also inflates.
 */
package com.evroza.collage.maker.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evroza.collage.maker.R
import com.evroza.collage.maker.entity.PosterPathBean
import app.util.BitmapUtils

class PosterAdapter(
   private val mContext: Context,
   private val posterPathBeans: List<PosterPathBean>?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return posterPathBeans?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as ListPosterViewHolder
        val bitmap =
            BitmapUtils.loadAssetBitmap(mContext, posterPathBeans!![position].thumb)
        viewHolder.imageView.setImageBitmap(bitmap)
        // Only taps on the image view report a position, because the row view itself gets no
        // handler.
        viewHolder.imageView.setOnClickListener {
            onItemClickListener?.invoke(position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.photo_item_list, viewGroup, false)
        return ListPosterViewHolder(view)
    }

    inner class ListPosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imageView: ImageView = itemView.findViewById(R.id.poster_img)
    }
}
