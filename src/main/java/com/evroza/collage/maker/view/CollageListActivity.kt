package com.evroza.collage.maker.view

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.evroza.collage.maker.R
import com.evroza.collage.maker.ad.CollageListAdapter
import com.evroza.collage.maker.entity.CollageBean
import com.evroza.collage.maker.util.RecyclerSpeacItemDecorationView
import app.listeners.CollageItemSelectAction
import app.listeners.CollageListBackListener
import app.listeners.CollageListTypeToken
import app.listeners.CollageNativeAdLoader
import app.util.PermissionUtils
import d1.a_2
import p1.ap
import p1.c40
import p1.f70
import p1.hs
import p1.`is`
import p1.pq
import p1.rp
import p1.yp
import q0.e_2

/**
 * The collage templates; a tap opens the photo picker for the chosen template.
 */
class CollageListActivity : ViewBaseActivity() {
    var collages: List<CollageBean> = ArrayList()
    var selectedCollage: CollageBean? = null
    var selectedPosition = 0
    var nativeAd: a_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collage_list)
        // The template beans sit in one JSON array, in the same order as the adapter's thumbnails.
        val json = assets.open("collage_list.json").bufferedReader().use { it.readText() }
        collages = Gson().fromJson(json, CollageListTypeToken().type)
        val recyclerView = findViewById<RecyclerView>(R.id.collage_list)
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(RecyclerSpeacItemDecorationView(20))
        val adapter = CollageListAdapter(this)
        adapter.onItemClickListener = CollageItemSelectAction(this)
        recyclerView.adapter = adapter
        findViewById<ImageView>(R.id.collage_list_back).setOnClickListener(CollageListBackListener(this))

        val builder = rp(yp.a.c, this, "YOUR_NATIVE_AD_UNIT_ID", c40()).d(this, false) as pq
        builder.S0(f70(CollageNativeAdLoader(this)))
        e_2(this, builder.b(), ap.a).a(`is`(hs()))
    }

    override fun onDestroy() {
        nativeAd?.a()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onStorageResult(this, requestCode, 104) { CollageItemSelectAction(this).invoke(selectedPosition) }
    }
}
