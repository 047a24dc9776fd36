/*
 * Lists the picture-in-picture frames in a two-column grid, with one StickerListDataBean per
 * thumbnail in PIPMakeActivity.pipThumbs. Taps go to PipPermissionCallback. A storage request made
 * with code 102 is finished in onRequestPermissionsResult by running that callback again for
 * selectedPosition. As on the collage list, a native ad is requested at creation and destroyed
 * along with the activity; AdsTest expects both nativeAd and the native_ad frame to stay empty
 * when nothing is served.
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
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.evroza.collage.maker.R
import com.evroza.collage.maker.ad.PIPAdapter
import com.evroza.collage.maker.entity.StickerListDataBean
import com.evroza.collage.maker.util.RecyclerSpeacItemDecorationView
import app.listeners.NativeAdLoadedListener
import app.listeners.PipPermissionCallback
import app.util.PermissionUtils

/**
 * The picture-in-picture frames; a tap opens the photo picker for the chosen frame.
 */
class PIPListDataActivity : ViewBaseActivity() {
    var selectedPosition = 0
    var selectedIndex: String? = null
    var nativeAd: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pip_list)
        val recyclerView = findViewById<RecyclerView>(R.id.pip_list)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.addItemDecoration(RecyclerSpeacItemDecorationView(20))
        val list = ArrayList<StickerListDataBean>()
        // Built from the same array the editor reads, so position i in this grid is frame i in
        // PIPMakeActivity.
        for (thumb in PIPMakeActivity.pipThumbs) {
            list.add(StickerListDataBean(thumb))
        }
        val adapter = PIPAdapter(list, this)
        adapter.onItemClickListener = PipPermissionCallback(this)
        recyclerView.adapter = adapter
        // Back simply defers to onBackPressed.
        findViewById<View>(R.id.pip_list_back).setOnClickListener { onBackPressed() }

        val builder = AdLoaderBuilderCreator(
            ClientSingleton.INSTANCE.adLoaderFactory, this, "YOUR_NATIVE_AD_UNIT_ID", AdapterCreator()
        ).create(this, false)
        builder.setNativeAdListener(NativeAdLoadedRelay(NativeAdLoadedListener(this)))
        AdLoader(this, builder.build(), AdRequestParcelBuilder.INSTANCE)
            .load(AdRequestConfig(RequestConfigurationBuilder()))
    }

    override fun onDestroy() {
        nativeAd?.destroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The retry uses selectedPosition, so that field must still hold the tapped frame's
        // position when the permission result arrives.
        PermissionUtils.onStorageResult(this, requestCode, 102) { PipPermissionCallback(this).invoke(selectedPosition) }
    }
}
