package app.listeners

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.evroza.collage.maker.R
import com.evroza.collage.maker.view.PictureOrAlbumActivity

class PhotoClearClickListener(private val activity: PictureOrAlbumActivity, private val position: Int, private val imageView: ImageView) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.apply {
            // With allSlotsFilled false, the start button shows the "add a picture" toast instead
            // of opening the editor.
            allSlotsFilled = false

            // 将完成按钮设为不可用样式
            pop_btn_finish.setBackgroundResource(R.drawable.roundbtn_circle_button_dis)

            // 清空该位置的图片
            photoArr[position] = ""

            // 清空图片并设置背景颜色
            Glide.with(activity)
                .load("")
                .into(imageView)
            imageView.setBackgroundColor(resources.getColor(R.color.colorWhite))

            // 高亮显示选中的项
            highlightItem(position)
        }
    }
}
