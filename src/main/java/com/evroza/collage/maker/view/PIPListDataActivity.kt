package com.evroza.collage.maker.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evroza.collage.maker.R
import com.evroza.collage.maker.ad.PIPAdapter
import com.evroza.collage.maker.entity.StickerListDataBean
import com.evroza.collage.maker.util.RecyclerSpeacItemDecorationView
import app.listeners.NativeAdLoadedListener
import app.listeners.PipPermissionCallback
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
 * The picture-in-picture frames; a tap opens the photo picker for the chosen frame.
 */
class PIPListDataActivity : ViewBaseActivity() {
    var selectedPosition = 0
    var selectedIndex: String? = null
    var nativeAd: a_2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pip_list)
        val recyclerView = findViewById<RecyclerView>(R.id.pip_list)
        recyclerView.layoutManager = GridLayoutManager(this, 2)
        recyclerView.addItemDecoration(RecyclerSpeacItemDecorationView(20))
        val list = ArrayList<StickerListDataBean>()
        for (thumb in PIPMakeActivity.pipThumbs) {
            list.add(StickerListDataBean(thumb))
        }
        val adapter = PIPAdapter(list, this)
        adapter.onItemClickListener = PipPermissionCallback(this)
        recyclerView.adapter = adapter
        findViewById<View>(R.id.pip_list_back).setOnClickListener { onBackPressed() }

        val builder = rp(yp.a.c, this, "YOUR_NATIVE_AD_UNIT_ID", c40()).d(this, false) as pq
        builder.S0(f70(NativeAdLoadedListener(this)))
        e_2(this, builder.b(), ap.a).a(`is`(hs()))
    }

    override fun onDestroy() {
        nativeAd?.a()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtils.onStorageResult(this, requestCode, 102) { PipPermissionCallback(this).invoke(selectedPosition) }
    }
}
