/*
 * Shows a fixed set of twelve drawable resources in a RecyclerView and reports which one the user
 * tapped. RecyclerView reads the size from getItemCount. It calls onCreateViewHolder to inflate a
 * row holding an ImageView. It then calls onBindViewHolder to put the drawable for that position
 * into the row and attach a click handler that passes the position to onItemClickListener, which
 * callers set after construction.
 */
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
     * Order matters here: a drawable's index in this array is the position passed to
     * onItemClickListener, so reordering changes what each tap reports.
     */
    private val resourceIds: IntArray = intArrayOf(
     R.drawable.pintu_1, R.drawable.pintu_2,
        R.drawable.pintu_3, R.drawable.pintu_4,
        R.drawable.pintu_5, R.drawable.pintu_6,
        R.drawable.pintu_7, R.drawable.pintu_8,
        R.drawable.pintu_9, R.drawable.pintu_10,
        R.drawable.pintu_11, R.drawable.pintu_12
    )

    /**
     * Stays null until a caller sets it, and taps are ignored while it is null.
     */
    var onItemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return resourceIds.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PintuListViewHolder
        // The cast above only succeeds for holders made by onCreateViewHolder, and the !! throws
        // if the inflated layout has no poster_img view.
        viewHolder.imageView!!.setImageResource(resourceIds[position])
        viewHolder.itemView.setOnClickListener {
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
