package com.evroza.collage.maker.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evroza.collage.maker.R

class CollageListAdapter(
   private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Drawable resource ids, shown in this order; the item count and each position's image follow
     * this array.
     */
    private val resourceIds: IntArray = intArrayOf(
     2131099845, 2131099849,
        2131099850, 2131099851,
        2131099852, 2131099853,
        2131099854, 2131099855,
        2131099856, 2131099846,
        2131099847, 2131099848
    )

    var onItemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return resourceIds.size
    }

    /**
     * Assumes every holder came from onCreateViewHolder, since the cast to PintuListViewHolder
     * fails otherwise.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PintuListViewHolder
        viewHolder.imageView!!.setImageResource(resourceIds[position])
        viewHolder.itemView.setOnClickListener {
            // Reports the bound position; taps do nothing while no listener is set.
            onItemClickListener?.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.photo_item_list, parent, false)
        return PintuListViewHolder(itemView)
    }

    inner class PintuListViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView? = view.findViewById(R.id.poster_img)
    }
}
