/*
 * As a Runnable, this runs on whichever thread executes it. run() snapshots the view's drawing
 * cache, names the file from the current epoch second, writes and registers it, broadcasts a
 * media-scanner request, and hands the path to the activity. The drawing cache is destroyed both
 * on the normal exit and on the IOException return.
 */
package app.listeners

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.widget.RelativeLayout
import com.evroza.collage.maker.view.PIPMakeActivity
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import textutil.newBuilderWith

/**
 * Writes mView's drawing cache as a PNG into the "poster" folder on external storage and registers
 * it with MediaStore. savedPath is set only when the cache exists and the file was written.
 */
class PosterSaveTask(
    private val mView: RelativeLayout,
    private val activity: PIPMakeActivity,
    private val mContext: Context
) : Runnable {
    /**
     * File name example: currentTimeMillis 1234567 becomes 1234 by integer division, giving the
     * parts collageArt, 1234 and .png. Runs within the same second produce the same name.
     */
    override fun run() {
        val bmp: Bitmap?
        mView.apply {
            // 获取mView的绘图缓存
            bmp = this.drawingCache
            // 生成保存的文件名
            val fileName = newBuilderWith("collageArt")
                .append(System.currentTimeMillis() / 1000)
                .append(".png")
                .toString()
            // Within this apply, savedPath resolves to the PIPMakeActivity field.
            activity.apply {
                // 如果绘图缓存存在
                if (bmp != null) {
                    // 在外部存储目录上创建一个名为"poster"的子目录
                    val posterDir = File(Environment.getExternalStorageDirectory(), "poster")
                    // The result of mkdirs is not checked; if the folder cannot be made, opening
                    // the stream fails and the IOException branch handles it.
                    if (!posterDir.exists()) {
                        // 如果目录不存在，则创建目录
                        posterDir.mkdirs()
                    }
                    // 在"poster"目录下创建一个文件
                    val file = File(posterDir, fileName)
                    // use closes the BufferedOutputStream, which also closes fos. The quality
                    // argument 90 has no effect for PNG, which is lossless.
                    try {
                        // An existing file is kept and FileOutputStream truncates it, so a second
                        // save in the same second overwrites the first.
                        if (!file.exists()) {
                            // 如果文件不存在，则创建文件
                            file.createNewFile()
                        }
                        // 创建一个文件输出流
                        val fos = FileOutputStream(file)
                        // 创建一个缓冲输出流
                        BufferedOutputStream(fos).use { bos ->
                            // 将位图压缩为PNG格式，并写入缓冲输出流
                            bmp.compress(Bitmap.CompressFormat.PNG, 90, bos)
                            // 刷新缓冲输出流，确保所有数据都被写入
                            bos.flush()
                        }
                    } catch (e: IOException) {
                        // 如果发生IO异常，则打印堆栈跟踪信息
                        e.printStackTrace()
                        // Not registered; savedPath stays null, which PipShareHandler reports.
                        mView.destroyDrawingCache()
                        // Returning here skips MediaStore registration, the scan broadcast and the
                        // savedPath update.
                        return
                    }
                    // A FileNotFoundException from insertImage is only logged; the broadcast and
                    // the savedPath assignment still run.
                    try {
                        // 将图片插入媒体存储
                        MediaStore.Images.Media.insertImage(
                            mContext.contentResolver,
                            file.absolutePath,
                            fileName, null
                        )
                    } catch (e: FileNotFoundException) {
                        // 如果文件未找到，则打印堆栈跟踪信息
                        e.printStackTrace()
                    }
                    // 发送广播，通知系统文件已更新
                    mContext.sendBroadcast(
                        Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                            Uri.parse("file://" + file.path)
                        )
                    )
                    // 设置保存的文件路径
                    savedPath = file.path
                }
                // 销毁绘图缓存
                mView.destroyDrawingCache()
            }
        }
    }
}
