/*
 * Shows one image per PIPResBean, using its pipID as a drawable resource id. Taps anywhere on a
 * row are passed to onItemClickListener with that row's position. The adapter keeps the list it
 * was given, so later changes to that list show only after the caller notifies the adapter.
 */
package com.evroza.collage.maker.ad

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.evroza.collage.maker.R
import com.evroza.collage.maker.entity.PIPResBean
import java.util.ArrayList

class PIPMakerAdapter(
    private val mContext: Context,
    private val mList: ArrayList<PIPResBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var onItemClickListener: ((Int) -> Unit)? = null

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PipBottomViewHolder
        viewHolder.imageView.setImageResource(mList[position].pipID)
        // The position is captured when the row is bound, so the caller must get rows rebound
        // after changing mList for the reported index to match the item shown.
        viewHolder.itemView.setOnClickListener { onItemClickListener?.invoke(position) }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.pip_select_item_list, viewGroup, false)
        return PipBottomViewHolder(view)
    }

    inner class PipBottomViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.img_pipbottom_item)
    }
}
