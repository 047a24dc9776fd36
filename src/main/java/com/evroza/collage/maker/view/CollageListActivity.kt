/*
 * Shows the collage templates in a three-column grid, parsing the template beans from a bundled
 * JSON asset into collages. Taps go to CollageItemSelectAction. When storage permission has to be
 * asked for first, the request uses code 104, and onRequestPermissionsResult runs the same action
 * again for selectedPosition. A native ad is requested at creation through the ad loader builder,
 * and whatever ends up in nativeAd is destroyed in onDestroy.
 */
package com.evroza.collage.maker.view

import adinternal.AdLoaderBuilderCreator
import adinternal.AdRequestConfig
import adinternal.AdRequestParcelBuilder
import adinternal.AdapterCreator
import adinternal.ClientSingleton
import adinternal.NativeAdLoadedRelay
import adinternal.RequestConfigurationBuilder
import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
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

/**
 * The collage templates; a tap opens the photo picker for the chosen template.
 */
class CollageListActivity : ViewBaseActivity() {
    var collages: List<CollageBean> = ArrayList()
    var selectedCollage: CollageBean? = null
    var selectedPosition = 0
    /**
     * Starts null, and AdsTest expects it to stay null after setup when no ad is served.
     */
    var nativeAd: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collage_list)
        // The template beans sit in one JSON array, in the same order as the adapter's thumbnails.
        val json = assets.open("collage_list.json").bufferedReader().use { it.readText() }
        // Parses to the list type from CollageListTypeToken. CollageTest expects 12 beans here,
        // one for each grid item, so the asset and the adapter must agree in count and order.
        collages = Gson().fromJson(json, CollageListTypeToken().type)
        val recyclerView = findViewById<RecyclerView>(R.id.collage_list)
        // Three columns; with the 20 px decoration, each cell gets 10 px on every side, so
        // neighbours sit 20 px apart.
        recyclerView.layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(RecyclerSpeacItemDecorationView(20))
        val adapter = CollageListAdapter(this)
        adapter.onItemClickListener = CollageItemSelectAction(this)
        recyclerView.adapter = adapter
        findViewById<ImageView>(R.id.collage_list_back).setOnClickListener(CollageListBackListener(this))

        val builder = AdLoaderBuilderCreator(
            ClientSingleton.INSTANCE.adLoaderFactory, this, "YOUR_NATIVE_AD_UNIT_ID", AdapterCreator()
        ).create(this, false)
        builder.setNativeAdListener(NativeAdLoadedRelay(CollageNativeAdLoader(this)))
        AdLoader(this, builder.build(), AdRequestParcelBuilder.INSTANCE)
            .load(AdRequestConfig(RequestConfigurationBuilder()))
    }

    override fun onDestroy() {
        // Releases the native ad, if one arrived, before the activity is torn down.
        nativeAd?.destroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 104 belongs to this screen. The retry reads selectedPosition, so that field
        // must still hold the position that was tapped when the request went out.
        PermissionUtils.onStorageResult(this, requestCode, 104) { CollageItemSelectAction(this).invoke(selectedPosition) }
    }
}
