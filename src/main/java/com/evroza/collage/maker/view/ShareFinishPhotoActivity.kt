/*
 * Shows the finished image whose file path arrives in the "imgurl" extra. The back button, the
 * share button and four navigation images each get a listener that holds this activity. The image
 * is decoded straight from the file at full size. A missing extra, a missing file or an
 * undecodable file leaves the ImageView with its layout default.
 */
package com.evroza.collage.maker.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView

import com.evroza.collage.maker.R
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.IOException

import app.listeners.BackClickListener2
import app.listeners.OpenPosterDataClickListener
import app.listeners.ShareClickListener
import app.listeners.ShareFinishBackListener
import app.listeners.ShareFinishCollageListListener
import app.listeners.ShareFinishPipListListener

class ShareFinishPhotoActivity : ViewBaseActivity() {
    /**
     * 照片封面图片
     */
    lateinit var share_img: ImageView

    /**
     * 返回按钮
     */
    lateinit var back_share: ImageView

    /**
     * 分享按钮
     */
    lateinit var btn_share: Button
    lateinit var img_to_home: ImageView
    lateinit var img_to_pip: ImageView
    lateinit var img_to_poster: ImageView
    lateinit var img_to_collage: ImageView
    /**
     * Listeners can read this value, but only this class sets it, from the intent in onCreate.
     */
    var imgUrl: String? = null
        private set

    companion object {
        const val zeroValue = 0
    }

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_share_finish)
        share_img = findViewById(R.id.share_img)
        back_share = findViewById(R.id.back_share)
        btn_share = findViewById(R.id.btn_share)
        img_to_home = findViewById(R.id.img_to_home)
        img_to_pip = findViewById(R.id.img_to_pip)
        img_to_poster = findViewById(R.id.img_to_poster)
        img_to_collage = findViewById(R.id.img_to_collage)
        imgUrl = intent.getStringExtra("imgurl")
        val url = imgUrl
        // The stream is declared outside the try so that finally can close it whether or not
        // decoding succeeded.
        var fileInputStream: FileInputStream? = null
        val bitmap: Bitmap? = if (url != null) {
            try {
                fileInputStream = FileInputStream(url)
                // decodeStream returns null rather than throwing for data it cannot decode, and
                // the null check below handles that case.
                BitmapFactory.decodeStream(fileInputStream)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                null
            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        } else {
            null
        }
        if (bitmap != null) {
            share_img.setImageBitmap(bitmap)
        }
        back_share.setOnClickListener(ShareFinishBackListener(this))
        btn_share.setOnClickListener(ShareClickListener(this))
        img_to_home.setOnClickListener(BackClickListener2(this))
        img_to_pip.setOnClickListener(ShareFinishPipListListener(this))
        img_to_poster.setOnClickListener(OpenPosterDataClickListener(this))
        img_to_collage.setOnClickListener(ShareFinishCollageListListener(this))
    }
}
