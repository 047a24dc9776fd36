/*
 * Builds the picture-in-picture editor. The photo path from the "img" extra is decoded through
 * ExifBitmapLoader, with 720 and 1080 as its size arguments, and the horizontal frame strip is
 * made from three parallel drawable arrays in the companion. Choosing a frame goes through
 * PipResSelectedCallback, which the activity also calls once at start with the "index" extra.
 * Saving runs SaveImageTask: its onPostExecute builds the canvas's drawing cache, posts
 * PosterSaveTask 300 ms later, and sends message 1315 to PipShareHandler 1315 ms later.
 */
package com.evroza.collage.maker.view

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.os.AsyncTask
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evroza.collage.maker.R
import com.evroza.collage.maker.ad.PIPMakerAdapter
import com.evroza.collage.maker.entity.PIPResBean
import com.evroza.collage.maker.weight.PIPScaleView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import app.listeners.PipAdLoadCallback
import app.listeners.PipResSelectedCallback
import app.listeners.PipShareHandler
import app.listeners.PosterSaveTask
import app.util.ExifBitmapLoader

/**
 * The picture-in-picture editor: the picked photo, cut by the frame's shape, under the frame.
 */
class PIPMakeActivity : ViewBaseActivity(), View.OnClickListener {
    var mResData: ArrayList<PIPResBean>? = null
    var maskImageView: ImageView? = null
    var frameId = 0
    var scaleView: PIPScaleView? = null
    var sourceBitmap: Bitmap? = null
    var interstitialAd: InterstitialAd? = null
    var progressDialog: ProgressDialog? = null
    var savedPath: String? = null
    lateinit var canvas: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pip_make)
        canvas = findViewById(R.id.pip_canvas)
        maskImageView = findViewById(R.id.pip_mask)
        scaleView = findViewById(R.id.pip_scale_view)
        findViewById<View>(R.id.pip_back).setOnClickListener(this)
        findViewById<View>(R.id.pip_save).setOnClickListener(this)
        sourceBitmap = ExifBitmapLoader.decodeScaledBitmap(intent.getStringExtra("img"), 720, 1080)
        mResData = ArrayList()
        for (i in pipThumbs.indices) {
            // The three arrays must be the same length. Index i of each makes one PIPResBean, and
            // a shorter mask or frame array throws here.
            mResData!!.add(PIPResBean(pipThumbs[i], pipMasks[i], pipFrames[i]))
        }
        val bottomList = findViewById<RecyclerView>(R.id.pip_bottom_list)
        bottomList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val adapter = PIPMakerAdapter(this, mResData!!)
        val selected = PipResSelectedCallback(this)
        adapter.onItemClickListener = selected
        bottomList.adapter = adapter
        // The list screen passes the chosen frame's position as a string.
        selected.invoke(intent.getStringExtra("index")?.toIntOrNull() ?: 0)
        InterstitialAd.load(this, "ca-mb-app-pub-0000000000000000/0000000000/0000000000", AdRequest(AdRequest.Builder()), PipAdLoadCallback(this))
    }

    override fun onClick(v: View) {
        if (v.id == R.id.pip_save) {
            // Only back and save are registered, so any other click here is the back button and
            // finishes the editor.
            SaveImageTask().execute()
        } else {
            finish()
        }
    }

    /**
     * Captures the canvas 300 ms after the dialog shows, then opens the share screen.
     */
    inner class SaveImageTask : AsyncTask<String, Any, String>() {
        /**
         * Given both the activity and this task, so PipShareHandler can reach either when message
         * 1315 arrives.
         */
        var mHandler: Handler = Handler(PipShareHandler(this@PIPMakeActivity, this))

        override fun doInBackground(vararg params: String): String {
            // Does no work off the main thread; the capture is scheduled on the main thread in
            // onPostExecute.
            return ""
        }

        override fun onPreExecute() {
            // Indeterminate and cancelable. A max of 100 pairs with the setProgress(100) made once
            // the capture is scheduled.
            progressDialog = ProgressDialog.show(this@PIPMakeActivity, null, getString(R.string.photo_save), true, true)
            progressDialog!!.max = 100
            super.onPreExecute()
        }

        override fun onPostExecute(result: String) {
            // The drawing cache is enabled and built before PosterSaveTask, which is handed the
            // canvas, runs 300 ms later.
            canvas.isDrawingCacheEnabled = true
            canvas.buildDrawingCache()
            Handler().postDelayed(PosterSaveTask(canvas, this@PIPMakeActivity, this@PIPMakeActivity), 300)
            progressDialog!!.setMessage(resources.getString(R.string.loading))
            progressDialog!!.setProgress(100)
            // Sent 1315 ms after post-execute, which is well after the 300 ms capture post, so the
            // capture is queued first.
            mHandler.sendEmptyMessageDelayed(1315, 1315)
        }
    }

    companion object {
        /**
         * Shared with PIPListDataActivity, whose grid is built from pipThumbs, so the order of the
         * three arrays defines frame indexes on both screens.
         */
        val pipThumbs = intArrayOf(R.drawable.pip_thumb_1, R.drawable.pip_thumb_2, R.drawable.pip_thumb_3, R.drawable.pip_thumb_4)
        val pipMasks = intArrayOf(R.drawable.pip_mask_1, R.drawable.pip_mask_2, R.drawable.pip_mask_3, R.drawable.pip_mask_4)
        val pipFrames = intArrayOf(R.drawable.pip_frame_1, R.drawable.pip_frame_2, R.drawable.pip_frame_3, R.drawable.pip_frame_4)
    }
}
