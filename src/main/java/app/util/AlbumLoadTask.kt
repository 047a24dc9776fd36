/*
 * Groups device images into albums on a background thread and hands the album list to a callback
 * on the main thread. doInBackground takes one Boolean, force refresh. If it is false and an
 * earlier scan completed, the list is rebuilt from albumMap without querying. Otherwise the task
 * reads mini thumbnail paths into thumbnailPaths, then walks MediaStore images and adds each image
 * with a usable file name to the PhotoInFolderBean for its bucket ID. contentResolver and
 * albumListCallback are lateinit and must be assigned before execute.
 */
package app.util

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.os.AsyncTask
import android.provider.MediaStore
import com.evroza.collage.maker.entity.PhotoDataBean
import com.evroza.collage.maker.entity.PhotoInFolderBean
import java.util.regex.Pattern

class AlbumLoadTask : AsyncTask<Any?, Any?, Any?>() {
    /**
     * Set after the first full MediaStore scan; while true and no refresh is forced, later runs
     * reuse albumMap.
     */
    var loaded: Boolean = false
    /**
     * Maps an image ID, written as a string, to its mini thumbnail file path.
     */
    var thumbnailPaths: HashMap<String?, String?> = HashMap()
    /**
     * Keyed by bucket ID; filled during the scan and read again on cached runs.
     */
    var albumMap: HashMap<String?, PhotoInFolderBean?> = HashMap()

    lateinit var context: Context
    lateinit var contentResolver: ContentResolver
    lateinit var albumListCallback: (List<PhotoInFolderBean?>?) -> Unit

    var albumList: ArrayList<PhotoInFolderBean?> = ArrayList()

    override fun doInBackground(vararg p0: Any?): Any? {
        val forceRefresh = p0[0] as Boolean
        val list = ArrayList<PhotoInFolderBean?>()
        // On the cached path, each album whose name equals Camera in any letter case is inserted
        // at index 0. The other albums follow in HashMap iteration order.
        if (!forceRefresh && loaded) {
            val it = albumMap.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                if ("Camera".equals(entry.value!!.bucketName, ignoreCase = true)) {
                    list.add(0, entry.value)
                } else {
                    list.add(entry.value)
                }
            }

            return list
        } else {
            val thumbProjection = arrayOf(
                MediaStore.Images.Thumbnails._ID,
                MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA
            )

            val thumbCursor = MediaStore.Images.Thumbnails.queryMiniThumbnails(
                contentResolver, MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                MediaStore.Images.Thumbnails.MINI_KIND, thumbProjection
            )

            // moveToFirst returns false for an empty thumbnail result, which skips the loop.
            if (thumbCursor.moveToFirst()) {
                val imageID = thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID)
                val dataColumn = thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA)

                do {
                    val currentImageID = thumbCursor.getInt(imageID)
                    val path = thumbCursor.getString(dataColumn)

                    thumbnailPaths[currentImageID.toString()] = path
                } while (thumbCursor.moveToNext())
            }

            thumbCursor.close()

            val orderBy = "date_modified desc"
            val selection = arrayOf(
                MediaStore.Images.Media._ID,
                MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.Media.PICASA_ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.TITLE,
                MediaStore.Images.Media.SIZE, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
            )
            val cursor: Cursor? = contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                selection, null, null, orderBy
            )
            // The query sorts by date_modified descending, so each album's imageList receives its
            // images newest first.
            if (cursor!!.moveToFirst()) {
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
                val pathColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME)
                val bucketID = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_ID)
                do {
                    var path = cursor.getString(pathColumn)
                    // 只收录有文件名(去掉空格后非空)和扩展名的图片
                    var isHiddenFile = true
                    // /sdcard/DCIM/a b.jpg gives the name "a b", which becomes "ab" and is kept.
                    // /sdcard/x/.jpg gives start 10 and end 10, which is not a valid range, so the
                    // image is skipped. A path with no slash gives start 0 and is also skipped.
                    if (path != null && path!!.length > 0) {
                        val fileNameStartIndex: Int = path!!.lastIndexOf("/") + 1
                        val fileNameEndIndex: Int = path!!.lastIndexOf(".")
                        if (fileNameStartIndex > 0 && fileNameStartIndex < fileNameEndIndex) {
                            try {
                                var fileName = path!!.substring(fileNameStartIndex, fileNameEndIndex)
                                fileName = Pattern.compile(" ").matcher(fileName).replaceAll("")
                                if (fileName.length > 0) {
                                    isHiddenFile = false
                                }
                            } catch (e: Exception) {
                                isHiddenFile = true
                            }
                        }
                    }
                    if (!isHiddenFile) {
                        val bid = cursor.getString(idColumn)
                        path = cursor.getString(pathColumn)
                        val name = cursor.getString(nameColumn)
                        val originalBucketId = cursor.getString(bucketID)
                        val originalMap: PhotoInFolderBean? = albumMap.get(originalBucketId)
                        val folder: PhotoInFolderBean
                        var imageList: ArrayList<PhotoDataBean>?
                        if (originalMap == null) {
                            val temp: PhotoInFolderBean? = PhotoInFolderBean()
                            albumMap.put(originalBucketId, temp)
                            temp!!.imageList = ArrayList<PhotoDataBean>()
                            imageList = temp!!.imageList
                            if (name != null) {
                                temp!!.bucketName = name
                            }
                            folder = temp
                        } else {
                            imageList = originalMap.imageList
                            folder = originalMap
                        }
                        // count is incremented once for each image kept in this bucket.
                        folder.count = folder.count + 1

                        val imageInfo: PhotoDataBean? = PhotoDataBean()
                        imageInfo!!.imageId = bid
                        imageInfo!!.imagePath = path
                        imageList!!.add(imageInfo)
                    }
                } while (cursor.moveToNext())
            }
            cursor.close()

            // Set only after both cursors have been read and closed.
            loaded = true

            // Same ordering as the cached path: Camera albums go to the front, the rest follow in
            // map order.
            val it = albumMap.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                if ("Camera".equals(entry.value!!.bucketName, ignoreCase = true)) {
                    list.add(0, entry.value)
                } else {
                    list.add(entry.value)
                }
            }
        }

        return list

    }

    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result)
        // Runs on the main thread; the Any? result is cast back to the album list before the
        // callback gets it.
        albumListCallback(result as List<PhotoInFolderBean?>?)
    }
}
