/*
 * Common base activity that StickerMakeActivity extends; onCreate simply defers to
 * AppCompatActivity.
 */
package com.evroza.collage.maker.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

open class ViewBaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
