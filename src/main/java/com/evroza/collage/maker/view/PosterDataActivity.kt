/*
 * Shows a two-column grid of posters parsed from XML and, when a network is active, builds and
 * loads a native ad through a chain of builder objects. Grid item clicks go to
 * PosterPermissionHandler. Permission results come back in onRequestPermissionsResult, which
 * checks each storage permission. When all of them are granted and the request code is 101, it
 * opens PictureOrAlbumActivity with type "poster" and an index built from currentPage. This class
 * does not assign nativeAd itself; onDestroy releases it if other code has set it.
 */
package com.evroza.collage.maker.view

import adinternal.AdListenerRelay
import adinternal.AdLoaderBuilderCreator
import adinternal.AdLoaderClient
import adinternal.AdLoaderListeners
import adinternal.AdRequestConfig
import adinternal.AdRequestParcelBuilder
import adinternal.AdapterCreator
import adinternal.ClientSingleton
import adinternal.NativeAdLoadedRelay
import adinternal.RequestConfigurationBuilder
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.widget.ImageView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.zzblw
import com.evroza.collage.maker.R
import com.evroza.collage.maker.ad.PosterAdapter
import com.evroza.collage.maker.util.RecyclerSpeacItemDecorationView

import logging.Logger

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

    /**
     * Released in onDestroy when non-null, so any ad stored here must not be used after the
     * activity is destroyed.
     */
    var nativeAd: NativeAd? = null

    /**
     * 海报索引
     */
    var currentPage = 0

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_poster_data)
        val recyclerView = findViewById<RecyclerView>(R.id.poster_list)
        // Parsed once per creation; the adapter below shows this list in two columns with a
        // spacing decoration of 20.
        val posters = PosterXmlParser.parsePosters(this, 0)
        val gridLayoutManager = GridLayoutManager(this, 2)
        recyclerView.layoutManager = gridLayoutManager
        val recyclerSpeacItemDecorationView = RecyclerSpeacItemDecorationView(20)
        recyclerView.addItemDecoration(recyclerSpeacItemDecorationView)
        // Fixed size lets RecyclerView skip relayout of itself on adapter changes. With nested
        // scrolling off, an enclosing scroll container is not driven by this list.
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        posterAdapter = PosterAdapter(this, posters)
        recyclerView.adapter = posterAdapter
        posterAdapter!!.onItemClickListener = PosterPermissionHandler(this)

        findViewById<ImageView>(R.id.poster_back).setOnClickListener(PosterDataBackListener(this))
        val connectivityService = getSystemService(Context.CONNECTIVITY_SERVICE)
        val networkInfo = (connectivityService as ConnectivityManager).activeNetworkInfo
        // The native ad is only requested while a network is available
        if (networkInfo != null && networkInfo.isConnectedOrConnecting) {
            val context = this
            // This check cannot fail because the context is the activity itself.
            Preconditions.checkNotNull(context, "context cannot be null")
            val clientFactory = ClientSingleton.INSTANCE.adLoaderFactory
            val adapterFactory = AdapterCreator()
            val adUnitId = "YOUR_NATIVE_AD_UNIT_ID"
            val builderTask = AdLoaderBuilderCreator(clientFactory, context, adUnitId, adapterFactory)
            // The builder returned here throws RemoteException from its setters and build, so each
            // call below is guarded.
            val adLoaderBuilder = builderTask.create(context, false)
            val nativeAdBinder = NativeAdBinder(context)
            // Each setter has its own try, so a RemoteException in one only logs a warning and the
            // remaining setup still runs.
            try {
                adLoaderBuilder.setNativeAdListener(NativeAdLoadedRelay(nativeAdBinder))
            } catch (e: RemoteException) {
                Logger.warn("Failed to add google native ad listener", e)
            }

            val loadListener = NoOpAdListener()
            try {
                adLoaderBuilder.setAdListener(AdListenerRelay(loadListener))
            } catch (e: RemoteException) {
                Logger.warn("Failed to set AdListener.", e)
            }
            try {
                // If this call fails, the builder keeps whatever native options it had before, and
                // only a warning is logged.
                adLoaderBuilder.setNativeAdOptions(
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
                Logger.warn("Failed to specify native ad options", e)
            }
            var adLoader: AdLoader
            // If build fails, the loader wraps an AdLoaderClient with empty AdLoaderListeners
            // instead. load below therefore always has a loader to call.
            try {
                adLoader = AdLoader(context, adLoaderBuilder.build(), AdRequestParcelBuilder.INSTANCE)
            } catch (e: RemoteException) {
                Logger.error("Failed to build AdLoader.", e)
                adLoader = AdLoader(context, AdLoaderClient(AdLoaderListeners()), AdRequestParcelBuilder.INSTANCE)
            }

            // The test device id is added to the configuration builder before AdRequestConfig is
            // created from it.
            val adRequest = AdRequestConfig(RequestConfigurationBuilder().apply {
                this.testDeviceIds.add("YOUR_TEST_DEVICE_ID")
            })

            adLoader.load(adRequest)
        }

    }

    override fun onDestroy() {
        if (nativeAd != null) {
            nativeAd!!.destroy()
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        var granted: Boolean
        // Below API 23 (M), permissions are granted at install time, so the result counts as
        // granted without checking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            granted = true
        } else {
            val storagePermissions = PermissionUtils.storagePermissions
            var allGranted = true
            for (permission in storagePermissions) {
                // The loop stops at the first denied permission.
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    // A denial is recorded as -1 under permission_state in the PermissionSp
                    // preferences. Nothing in this method resets that value when permissions are
                    // later granted.
                    getSharedPreferences("PermissionSp", Context.MODE_PRIVATE).edit().putInt(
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
            Toast.makeText(this, "Permission not allowed", Toast.LENGTH_SHORT).show()
        } else if (requestCode == 101) {
            // The index is "00" plus currentPage + 1 as text. For example, currentPage 0 gives
            // "001" and currentPage 11 gives "0012", so the width is not fixed.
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
