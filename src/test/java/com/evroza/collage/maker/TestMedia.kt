package com.evroza.collage.maker

import android.Manifest
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/**
 * The host's media store for tests: photo files written under external storage, and a provider
 * for the "media" authority that answers the app's queries from their rows.
 */
object TestMedia {
    val rows = ArrayList<ContentValues>()

    /**
     * Registers the provider with no rows and grants the storage permissions; call first in each
     * test that reads the media store.
     */
    fun install() {
        rows.clear()
        Robolectric.setupContentProvider(Provider::class.java, "media")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /** Writes a w x h photo of [color] (its right half [right]) into folder [bucket] and adds its media row. */
    fun photo(bucket: String, name: String, color: Int, w: Int = 120, h: Int = 160, right: Int = color): File {
        val dir = File(Environment.getExternalStorageDirectory(), bucket)
        dir.mkdirs()
        val file = File(dir, name)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(color)
        for (x in w / 2 until w) for (y in 0 until h) bitmap.setPixel(x, y, right)
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        row(file.path, bucket)
        return file
    }

    /** Adds a media row for [path] in folder [bucket]. */
    fun row(path: String, bucket: String) {
        val v = ContentValues()
        v.put(MediaStore.Images.Media._ID, rows.size + 1)
        v.put(MediaStore.Images.Media.DATA, path)
        v.put(MediaStore.Images.ImageColumns.BUCKET_ID, bucket.hashCode().toString())
        v.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, bucket)
        rows.add(v)
    }

    class Provider : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val columns = projection ?: arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)
            val cursor = MatrixCursor(columns)
            if (uri.path!!.contains("thumbnails")) return cursor
            for (row in rows) {
                if (args != null && row.getAsString(MediaStore.Images.Media.DATA) != args[0]) continue
                cursor.addRow(columns.map { row.get(it) })
            }
            return cursor
        }

        override fun insert(uri: Uri, values: ContentValues?): Uri {
            values!!.put(MediaStore.Images.Media._ID, rows.size + 1)
            rows.add(values)
            return ContentUris.withAppendedId(uri, rows.size.toLong())
        }

        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }
}

/** Runs the main looper until [done] holds: AsyncTask work and Glide loads finish on other threads; each round moves the clock 50 ms. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        Thread.sleep(20)
    }
}

/**
 * Puts a file where the "poster" folder should be, so the PNG cannot be written, then taps [save]:
 * the failure message shows, [savedPath] stays null and [editor] stays open with nothing started.
 */
fun saveFailsAndStays(editor: android.app.Activity, save: Int, savedPath: () -> String?) {
    File(Environment.getExternalStorageDirectory(), "poster").writeText("")
    editor.findViewById<android.view.View>(save).performClick()
    idleUntil { org.robolectric.shadows.ShadowToast.getLatestToast() != null }
    shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
    org.junit.Assert.assertEquals(editor.getString(R.string.save_image_fail_hint), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    org.junit.Assert.assertNull(savedPath())
    org.junit.Assert.assertFalse(editor.isFinishing)
    org.junit.Assert.assertNull(shadowOf(editor).nextStartedActivity)
}
