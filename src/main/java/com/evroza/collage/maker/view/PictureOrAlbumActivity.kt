package com.evroza.collage.maker.view

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evroza.collage.maker.R
import com.evroza.collage.maker.ad.PhotoListAdapter
import com.evroza.collage.maker.entity.CollageBean
import com.evroza.collage.maker.entity.PhotoDataBean
import com.evroza.collage.maker.entity.PhotoInFolderBean
import com.evroza.collage.maker.util.RecyclerSpeacItemDecorationView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.listeners.BackClickListener
import app.listeners.CollageMakeStartClickListener
import app.listeners.ImageSlotClickListener
import app.listeners.PhotoClearClickListener
import app.listeners.PhotoFoldersLoadedHandler
import app.listeners.PhotoPopupClickListener
import app.listeners.PictureInterstitialLoadCallback
import app.listeners.PictureSelectHandler
import app.util.AlbumLoadTask

/**
 * The photo picker. Type "poster", "pip" or "sticker" opens that editor with the tapped photo;
 * type "pintu" fills one slot per template rect and starts the collage editor.
 */
class PictureOrAlbumActivity : ViewBaseActivity() {
    var collageType: String? = null
    var indexExtra: String? = null
    var collageBean: CollageBean? = null
    var photos: MutableList<PhotoDataBean>? = ArrayList()
    var folders: MutableList<PhotoInFolderBean>? = null
    var photoAdapter: PhotoListAdapter? = null
    /** Index in folders of the folder shown. */
    var selectedFolder = 0
    /** The slot that the next picked photo fills. */
    var lastSelected = 0
    /** The slot to go back to after a tapped slot is filled. */
    var previousSelected = 0
    /** Whether the user tapped a slot since the last pick. */
    var hasSelection = false
    var rectCount = 0
    lateinit var lin_pop_scrollview: LinearLayout
    lateinit var pop_btn_finish: Button
    /** Whether every slot has a photo, so the editor may start. */
    var allSlotsFilled = false
    var photoArr: Array<String?> = arrayOf()
    var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture_or_album)
        collageType = intent.getStringExtra("type")
        indexExtra = intent.getStringExtra("index")
        collageBean = intent.getSerializableExtra("bean") as CollageBean?
        lin_pop_scrollview = findViewById(R.id.lin_pop_scrollview)
        pop_btn_finish = findViewById(R.id.pop_btn_finish)
        findViewById<View>(R.id.picture_back).setOnClickListener(BackClickListener(this))
        findViewById<View>(R.id.poster_album_dir).setOnClickListener(PhotoPopupClickListener(this))

        var slot: RelativeLayout? = null
        if ("pintu" == collageType) {
            findViewById<View>(R.id.collage_slot_bar).visibility = View.VISIBLE
            rectCount = collageBean!!.rect!!.size
            photoArr = arrayOfNulls(rectCount)
            for (i in 0 until rectCount) {
                slot = layoutInflater.inflate(R.layout.item_collage_slot, lin_pop_scrollview, false) as RelativeLayout
                val image = slot.findViewById<ImageView>(R.id.item_image)
                image.setOnClickListener(ImageSlotClickListener(this, i))
                slot.findViewById<View>(R.id.item_clear).setOnClickListener(PhotoClearClickListener(this, i, image))
                lin_pop_scrollview.addView(slot)
            }
            highlightItem(0)
            hasSelection = false
            pop_btn_finish.setOnClickListener(CollageMakeStartClickListener(this))
        }

        val recyclerView = findViewById<RecyclerView>(R.id.photo_grid)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(RecyclerSpeacItemDecorationView(6))
        photoAdapter = PhotoListAdapter(this, photos)
        photoAdapter!!.onItemClickListener = PictureSelectHandler(this, slot ?: RelativeLayout(this))
        recyclerView.adapter = photoAdapter
        loadAlbums(this)
        InterstitialAd.load(this, "ca-mb-app-pub-0000000000000000/0000000000/0000000000", AdRequest(AdRequest.Builder()), PictureInterstitialLoadCallback(this))
    }

    /**
     * Makes slot i the one the next pick fills; after that pick the strip returns to the slot it
     * was on before.
     */
    fun highlightItem(i: Int) {
        if (!hasSelection) {
            previousSelected = lastSelected
        }
        hasSelection = true
        lastSelected = i
        for (k in 0 until rectCount) {
            val color = if (k == i) R.color.btnGreenPressed else R.color.colorPrimary
            lin_pop_scrollview.getChildAt(k).findViewById<View>(R.id.item_selection)
                .setBackgroundColor(resources.getColor(color))
        }
    }

    companion object {
        /**
         * Reads the device's photos grouped by folder into the activity's lists, off the main
         * thread.
         */
        fun loadAlbums(activity: PictureOrAlbumActivity) {
            val task = AlbumLoadTask()
            task.context = activity
            task.contentResolver = activity.contentResolver
            task.albumListCallback = PhotoFoldersLoadedHandler(activity)
            task.execute(true)
        }
    }
}
