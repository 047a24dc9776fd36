package app.listeners

import android.content.Intent
import com.evroza.collage.maker.App
import com.evroza.collage.maker.view.MainActivity
import com.evroza.collage.maker.view.SplashActivity

/**
 * 广告完成回调类
 *
 * 从 SplashActivity 跳转到 MainActivity
 */
class SplashNavigator(private val activity: SplashActivity) : App.OnShowAdCompleteListener {

    /**
     * 回调时启动 MainActivity
     */
    override fun onComplete() {
        // 创建一个 Intent，从当前 Activity 跳转到 MainActivity
        val intent = Intent(activity, MainActivity::class.java)
        // 启动 MainActivity
        activity.startActivity(intent)
    }
}
