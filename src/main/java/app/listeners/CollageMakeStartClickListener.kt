/*
 * Controls the step from picture selection to editing. With allSlotsFilled true, a click starts
 * CollageMakeActivity with photoArr under "arr" and collageBean under "bean", shows the activity's
 * interstitial when one is loaded, and finishes the picker. Otherwise only a toast appears.
 */
package app.listeners

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.evroza.collage.maker.view.CollageMakeActivity
import com.evroza.collage.maker.view.PictureOrAlbumActivity

/**
 * 拼图创建活动的点击监听器
 * 当用户点击开始按钮时，如果已经添加了图片，则跳转到拼图制作页面
 */
class CollageMakeStartClickListener(private val activity: PictureOrAlbumActivity) : View.OnClickListener {
    /**
     * Inside activity.apply the unqualified names refer to the picker. startActivity, the ad show
     * and finish run in that order, and finishing removes the picker from the back stack.
     */
    override fun onClick(v: View?) {
        activity.apply {
            // allSlotsFilled gates the editor. PhotoClearClickListener sets it false when a slot is
            // cleared.
            if (allSlotsFilled) {
                // 创建一个Intent，用于跳转到CollageMakeActivity
                val intent = Intent(activity, CollageMakeActivity::class.java)
                // 将图片数组传递给CollageMakeActivity
                intent.putExtra("arr", photoArr)
                // 将拼图数据传递给CollageMakeActivity
                intent.putExtra("bean", collageBean)
                // 启动CollageMakeActivity
                activity.startActivity(intent)

                // 如果interstitialAd不为空，则显示插屏广告
                interstitialAd?.show(activity)
                // 结束当前的活动
                activity.finish()
            } else {
                // 显示一个Toast，提示用户先添加一张图片
                Toast.makeText(activity, "Please add a picture first", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
