/*
 * Checks that the app carries on when no ad is served. After the splash, the app-open manager has
 * a load callback set but no ad available. The home screen keeps no interstitial. Both list
 * screens keep no native ad and leave their ad frames with no children.
 */
package com.evroza.collage.maker.jobs

import android.widget.FrameLayout
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import com.evroza.collage.maker.App
import com.evroza.collage.maker.R
import com.evroza.collage.maker.view.CollageListActivity
import com.evroza.collage.maker.view.MainActivity
import com.evroza.collage.maker.view.PIPListDataActivity
import com.evroza.collage.maker.view.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = App::class)
class AdsTest {
    @Test
    fun everyAdIsRefusedAndTheScreensGoOn() {
        // Android creates the manifest's providers at start; Robolectric only on first use.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The app coming to the foreground asked for an app-open ad; none was served.
        val manager = (RuntimeEnvironment.getApplication() as App).adManager()
        // A set callback shows that a load was started, even though nothing came back.
        assertNotNull(manager.loadCallback)
        assertFalse(manager.isAdAvailable)

        // The home screen still sets up fully, with interstitialAd left null.
        assertNull(Robolectric.buildActivity(MainActivity::class.java).setup().get().interstitialAd)
        val collages = Robolectric.buildActivity(CollageListActivity::class.java).setup().get()
        assertNull(collages.nativeAd)
        // No children in the placeholder means no ad view was attached to the collage list.
        assertEquals(0, collages.findViewById<FrameLayout>(R.id.fl_adplaceholder).childCount)
        val pips = Robolectric.buildActivity(PIPListDataActivity::class.java).setup().get()
        assertNull(pips.nativeAd)
        assertEquals(0, pips.findViewById<FrameLayout>(R.id.native_ad).childCount)
    }
}
