package com.evroza.collage.maker.view

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.internal.ads.zzblw
import com.evroza.collage.maker.ad.PosterAdapter
import com.evroza.collage.maker.util.RecyclerSpeacItemDecorationView

import d.j_2
import d1.a_2

import q0.e_2
import q0.n_2

import p1.ap
import p1.c40
import p1.f70
import p1.hs
import p1.`is`
import p1.pq
import p1.rp
import p1.to
import p1.vs
import p1.ws
import p1.yp

import app.util.PermissionUtils
import app.util.PosterXmlParser

import app.listeners.NativeAdBinder
import app.listeners.NoOpAdListener
import app.listeners.PosterDataBackListener
import app.listeners.PosterPermissionHandler

class PosterDataActivity : ViewBaseActivity() {
    /**
     * 数据加载适配器
     */
    var posterAdapter: PosterAdapter? = null

    var selectedIndex: String? = null

    var nativeAd: a_2? = null

    /**
     * 海报索引
     */
    var currentPage = 0

    /**
     * Builds the two-column poster grid, then requests one native ad only when a network is
     * available.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(2131361826)
        val recyclerView = findViewById<RecyclerView>(2131165434)
        val loadCollage = PosterXmlParser.parsePosters(this, 0)
        val gridLayoutManager = GridLayoutManager(this, 2)
        recyclerView.layoutManager = gridLayoutManager
        val recyclerSpeacItemDecorationView = RecyclerSpeacItemDecorationView(20)
        recyclerView.addItemDecoration(recyclerSpeacItemDecorationView)
        // Adapter changes never resize the RecyclerView itself, so it skips a full relayout on
        // each update.
        recyclerView.setHasFixedSize(true)
        // Scrolling stays with this list and is not passed to a scrolling parent.
        recyclerView.isNestedScrollingEnabled = false
        posterAdapter = PosterAdapter(this, loadCollage)
        recyclerView.adapter = posterAdapter
        posterAdapter!!.onItemClickListener = PosterPermissionHandler(this)

        findViewById<ImageView>(2131165344).setOnClickListener(PosterDataBackListener(this))
        val connectivityService = getSystemService("connectivity")
        // activeNetworkInfo is null when no default network exists, so the null check must stay
        // first.
        val networkInfo = (connectivityService as ConnectivityManager).activeNetworkInfo
        // The native ad is only requested while a network is available
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            val context = this
            n_2.f(context, "context cannot be null")
            val clientFactory = yp.a.c
            val adapterFactory = c40()
            val adUnitId = "YOUR_NATIVE_AD_UNIT_ID"
            val builderTask = rp(clientFactory, context, adUnitId, adapterFactory)
            val adLoaderBuilder = builderTask.d(context, false) as pq
            val largeUnitApi = NativeAdBinder(context)
            // Each builder step has its own try, so one RemoteException is logged and the
            // remaining steps still run.
            try {
                adLoaderBuilder.S0(f70(largeUnitApi))
            } catch (e: RemoteException) {
                j_2.s3("Failed to add google native ad listener", e)
            }

            val loadListener = NoOpAdListener()
            try {
                (adLoaderBuilder as pq).a1(to(loadListener))
            } catch (e: RemoteException) {
                j_2.s3("Failed to set AdListener.", e)
            }
            try {
                (adLoaderBuilder as pq).T1(
                    zzblw(
                        4,
                        false,
                        -1,
                        false,
                        1,
                        null,
                        false,
                        0
                    )
                )
            } catch (e: RemoteException) {
                j_2.s3("Failed to specify native ad options", e)
            }
            var adLoader: e_2
            try {
                // If building fails, a fallback loader is created so the load call below still has
                // a non-null loader.
                adLoader = e_2(context, (adLoaderBuilder as pq).b(), ap.a)
            } catch (e: RemoteException) {
                j_2.e3("Failed to build AdLoader.", e)
                adLoader = e_2(context, vs(ws()), ap.a)
            }

            val adRequest = `is`(hs().apply {
                // Requests from devices in this list are served as test ads.
                this.d.add("YOUR_TEST_DEVICE_ID")
            })

            adLoader.a(adRequest)
        }

    }

    override fun onDestroy() {
        // The native ad is released before the activity's own teardown.
        if (nativeAd != null) {
            nativeAd!!.a()
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var granted: Boolean
        // Below API 23, permissions are granted at install time, so no runtime check is needed.
        if (Build.VERSION.SDK_INT < 23) {
            granted = true
        } else {
            val storagePermissions = PermissionUtils.storagePermissions
            var allGranted = true
            for (permission in storagePermissions) {
                // 0 is PackageManager.PERMISSION_GRANTED; the loop stops at the first denied
                // permission.
                if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                    // -1 is written only on denial, and nothing here resets it after a later
                    // grant.
                    getSharedPreferences("PermissionSp", 0 /* MODE_PRIVATE */).edit().putInt(
                        "permission_state",
                        -1
                    ).apply()
                    allGranted = false
                    break
                }
            }
            granted = allGranted
        }
        if (!granted) {
            // 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, "Permission not allowed", 0).show()
        } else if (requestCode == 101) {
            // The index is one-based with a fixed "00" prefix: page 0 gives "001", page 9 gives
            // "0010".
            selectedIndex = "00" + (currentPage + 1)
            val intent = Intent(
                this,
                com.evroza.collage.maker.view.PictureOrAlbumActivity::class.java
            )
            intent.putExtra("type", "poster")
            intent.putExtra("index", selectedIndex)
            startActivity(intent)
        }
    }

    companion object {
        const val zeroValue = 0
    }
}
