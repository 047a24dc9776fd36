/*
 * Runs the home screen: four buttons share one onClick, which starts the collage, PIP or poster
 * list, or the photo picker in sticker mode. Every start goes through open(), which also shows the
 * interstitial if interstitialAd has been filled. Only the sticker button checks storage
 * permission first. It asks with request code 103, and onRequestPermissionsResult hands that code
 * to PermissionUtils.onStorageResult with the picker start as the follow-up.
 */
package com.evroza.collage.maker.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import com.evroza.collage.maker.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.listeners.InterstitialLoadListener
import app.util.PermissionUtils

/**
 * The home screen: opens the collage, PIP and poster lists, and the photo picker for a sticker.
 */
class MainActivity : ViewBaseActivity(), View.OnClickListener {
    /**
     * Starts null; AdsTest expects it to remain null after setup when no ad is served.
     */
    var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<View>(R.id.home_collage).setOnClickListener(this)
        findViewById<View>(R.id.home_pip).setOnClickListener(this)
        findViewById<View>(R.id.home_poster).setOnClickListener(this)
        findViewById<View>(R.id.home_sticker).setOnClickListener(this)
        InterstitialAd.load(this, "ca-mb-app-pub-0000000000000000/0000000000/0000000000", AdRequest(AdRequest.Builder()), InterstitialLoadListener(this))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.home_collage -> open(Intent(this, CollageListActivity::class.java))
            R.id.home_pip -> open(Intent(this, PIPListDataActivity::class.java))
            R.id.home_poster -> open(Intent(this, PosterDataActivity::class.java))
            R.id.home_sticker -> {
                // The sticker editor starts from a picked photo, so it needs the storage
                // permission like the lists' items do.
                if (PermissionUtils.showPermissionDialog(this)) return
                if (!PermissionUtils.hasStoragePermissions(this)) {
                    ActivityCompat.requestPermissions(this, PermissionUtils.storagePermissions, 103)
                } else {
                    openStickerPicker()
                }
            }
        }
    }

    private fun openStickerPicker() {
        open(Intent(this, PictureOrAlbumActivity::class.java).putExtra("type", "sticker"))
    }

    private fun open(intent: Intent) {
        startActivity(intent)
        // The ad is shown right after startActivity, so the next screen is already launching. With
        // no loaded ad, the safe call does nothing.
        interstitialAd?.show(this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The picker opens in sticker mode, the same as a tap made with the permission already
        // granted.
        PermissionUtils.onStorageResult(this, requestCode, 103) { openStickerPicker() }
    }
}
