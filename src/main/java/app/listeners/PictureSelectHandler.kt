/*
 * Turns a tap on a photo at a given position into an action chosen by the picker's collageType.
 * For "poster", "pip" and "sticker" it opens the matching editor with the photo's path, calls
 * loadAlbums and closes the picker. An unknown or null type only closes it. For "pintu" the picker
 * stays open: the photo fills the slot at lastSelected, the selection moves on, the slot markers
 * are recolored, the strip scrolls, and the finish button is enabled only when every entry in
 * photoArr holds a path.
 */
package app.listeners

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.evroza.collage.maker.R
import com.evroza.collage.maker.view.PIPMakeActivity
import com.evroza.collage.maker.view.PictureOrAlbumActivity
import com.evroza.collage.maker.view.PosterMakeActivity
import com.evroza.collage.maker.view.StickerMakeActivity

/**
 * The class is a plain (Int) -> Unit function, so it can be passed wherever a position callback is
 * expected. The layout's params are cast to LinearLayout.LayoutParams, so it must sit in a
 * LinearLayout; its width and margins set the scroll step.
 */
class PictureSelectHandler(private val activity: PictureOrAlbumActivity, private val layout: RelativeLayout) : ((Int) -> Unit) {

    override fun invoke(position: Int) {
        if (this.activity.collageType != null) {
            when (this.activity.collageType) {
                "poster" -> {
                    val intents = Intent(this.activity, PosterMakeActivity::class.java)

                    intents.putExtra("index", this.activity.indexExtra)
                    // photos!! throws if the list is null, and position must be a valid index into
                    // it.
                    intents.putExtra("img", this.activity.photos!![position].imagePath)

                    this.activity.startActivity(intents)

                    // loadAlbums runs after the editor is started and before the picker finishes.
                    PictureOrAlbumActivity.loadAlbums(this.activity)

                    this.activity.finish()
                }
                "pip" -> {
                    val intents = Intent(this.activity, PIPMakeActivity::class.java)

                    intents.putExtra("index", this.activity.indexExtra)
                    intents.putExtra("img", this.activity.photos!![position].imagePath)

                    this.activity.startActivity(intents)

                    PictureOrAlbumActivity.loadAlbums(this.activity)

                    this.activity.finish()
                }
                "pintu" -> {
                    // Put the picked photo into the current slot, then move the selection on
                    val layout = this.activity.lin_pop_scrollview.getChildAt(this.activity.lastSelected) as RelativeLayout
                    val imageView = layout.findViewById<ImageView>(R.id.item_image)

                    Glide
                            .with(this.activity)
                            .load(this.activity.photos!![position].imagePath)
                            .into(imageView)

                    // This path in photoArr is what the completeness check at the end reads.
                    this.activity.photoArr[this.activity.lastSelected] = this.activity.photos!![position].imagePath

                    // When hasSelection is set, the selection returns to previousSelected.
                    // Otherwise it moves one slot forward and stops at the last slot. With
                    // rectCount 4, lastSelected 1 becomes 2, and 3 stays 3.
                    if (this.activity.hasSelection) {
                        this.activity.lastSelected = this.activity.previousSelected
                    } else if ((this.activity.rectCount - 1) != this.activity.lastSelected) {
                        this.activity.lastSelected++
                    }

                    // The flag is cleared so the next pick advances normally unless it is set
                    // again.
                    this.activity.hasSelection = false

                    // Only the slot at lastSelected gets btnGreenPressed; every other slot gets
                    // colorPrimary. lin_pop_scrollview needs at least rectCount children, or
                    // getChildAt returns null.
                    if (this.activity.rectCount > 0) {
                        var loop = 0

                        while (loop < activity.rectCount) {
                            if (loop == this.activity.lastSelected) {
                                this.activity.lin_pop_scrollview
                                        .getChildAt(this.activity.lastSelected)
                                        .findViewById<View>(R.id.item_selection)
                                        .setBackgroundColor(this.activity.resources.getColor(R.color.btnGreenPressed))
                            } else {
                                this.activity.lin_pop_scrollview
                                        .getChildAt(loop)
                                        .findViewById<View>(R.id.item_selection)
                                        .setBackgroundColor(this.activity.resources.getColor(R.color.colorPrimary))
                            }

                            loop++
                        }
                    }

                    val layoutParams = this.layout.layoutParams as LinearLayout.LayoutParams
                    val horizontalScrollView = this.activity.findViewById<HorizontalScrollView>(R.id.folder_scroll)

                    // The offset is the slot stride times (lastSelected − 2), which keeps about
                    // two slots left of the selection. With width 100, margins 5 and 5, and
                    // lastSelected 4, x = 110 × 2 = 220. HorizontalScrollView clamps the negative
                    // x of the first two slots to the start.
                    horizontalScrollView.scrollTo((layoutParams.width + layoutParams.leftMargin + layoutParams.rightMargin) * (this.activity.lastSelected - 2), 0)

                    for (photoPath in this.activity.photoArr) {
                        // TextUtils.isEmpty treats both null and "" as an unfilled slot. The first
                        // one found marks the button inactive and returns early.
                        if (TextUtils.isEmpty(photoPath)) {
                            this.activity.pop_btn_finish.setBackgroundResource(R.drawable.btn_green)
                            this.activity.allSlotsFilled = false

                            return
                        }
                    }

                    // This is reached only when no slot in photoArr is empty.
                    this.activity.allSlotsFilled = true
                    this.activity.pop_btn_finish.setBackgroundResource(R.drawable.btn_green_active)
                }
                "sticker" -> {
                    val intents = Intent(this.activity, StickerMakeActivity::class.java)

                    // Unlike poster and pip, no index extra is sent here.
                    intents.putExtra("img", this.activity.photos!![position].imagePath)

                    this.activity.startActivity(intents)

                    PictureOrAlbumActivity.loadAlbums(this.activity)

                    this.activity.finish()
                }
                else -> this.activity.finish()
            }
        } else {
            // A null collageType closes the picker without opening any editor.
            this.activity.finish()
        }
    }
}
