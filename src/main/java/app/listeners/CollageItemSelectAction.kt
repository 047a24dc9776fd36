package app.listeners

import android.content.Intent
import androidx.core.app.ActivityCompat
import app.util.PermissionUtils
import com.evroza.collage.maker.view.CollageListActivity
import com.evroza.collage.maker.view.PictureOrAlbumActivity

// 定义一个函数类型，该类型接受一个整数参数，并返回Unit（类似于Java中的void）
class CollageItemSelectAction(private val activity: CollageListActivity) : Function1<Int, Unit> {

    // 重写invoke方法，当调用该函数时，会执行此方法
    override fun invoke(position: Int) {
        // 检查是否需要显示权限对话框，如果不需要显示，则继续执行
        if (!PermissionUtils.showPermissionDialog(activity)) {
            // 检查是否具有存储权限，如果没有则请求权限
            if (!PermissionUtils.hasStoragePermissions(activity)) {
                // 将当前点击的位置保存下来
                activity.selectedPosition = position
                // 请求存储权限
                ActivityCompat.requestPermissions(
                    activity,
                    PermissionUtils.storagePermissions,
                    104
                )
            } else {
                // 如果已经有权限，则启动另一个活动来处理图片或相册
                val intent = Intent(activity, PictureOrAlbumActivity::class.java)
                // 传递一个类型参数，表示处理拼图
                intent.putExtra("type", "pintu")
                // 保存当前选中的拼图
                activity.selectedCollage = activity.collages[position]
                // 传递当前选中的拼图对象
                intent.putExtra("bean", activity.selectedCollage)
                // 启动活动并期望返回结果
                activity.startActivityForResult(intent, 0)
            }
        }
    }

}
