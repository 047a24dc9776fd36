/*
 * Manages one app-open ad for the process: it loads an ad, keeps it for up to two hours and shows
 * it when the app comes to the foreground or when showAdIfAvailable is called. Construction
 * registers the manager for activity callbacks, which track the activity to show on, and for
 * process lifecycle events, whose ON_START shows or loads. isShowingAd is shared by every instance
 * and blocks a second show while one is on screen. A dismissal seen through showAdIfAvailable
 * clears the ad and starts a new load.
 */
package com.evroza.collage.maker.model

import adinternal.AdManager
import adinternal.AdRequestConfig
import adinternal.AdRequestParcelBuilder
import adinternal.AdapterCreator
import adinternal.AppOpenAdManagerCreator
import adinternal.AppOpenLoadListener
import adinternal.ClientSingleton
import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.RemoteException
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AppOpenAdCallback
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.ads.zzbdp
import com.google.android.gms.internal.ads.zzbdv
import com.evroza.collage.maker.App
import logging.Logger
import java.util.Date

class AppOpenManager(@JvmField val myApplication: App) : Application.ActivityLifecycleCallbacks,
    LifecycleObserver {
    @JvmField
    var appOpenAd: AppOpenAd?
    @JvmField
    var loadCallback: AppOpenAd.AppOpenAdLoadCallback?
    @JvmField
    var currentActivity: Activity?
    @JvmField
    var loadTime: Long = 0

    init {
        appOpenAd = null
        loadCallback = null
        currentActivity = null

        // Registering here means currentActivity only tracks activities started or resumed after
        // construction.
        this.myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

    }

    /**
     * Request an ad
     */
    fun loadAd() {
        // Do not load ad if there is an unused ad.
        if (isAdAvailable) {
            return
        }

        // Each call replaces any earlier callback; a failed load leaves appOpenAd and loadTime
        // unchanged, so the next onStart tries again.
        this.loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                // isAdAvailable measures the two-hour age limit from this moment.
                loadTime = Date().getTime()
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            }
        }


        val request = AdRequest(AdRequest.Builder())
        val context = myApplication
        val callback = this.loadCallback
        // Each check throws before any load work starts when its argument is null.
        Preconditions.checkNotNull(context, "Context cannot be null.")
        Preconditions.checkNotNull("ca-mb-app-pub-0000000000000000/0000000000/0000000000", "adUnitId cannot be null.")
        Preconditions.checkNotNull(request, "AdRequest cannot be null.")
        val requestConfig: AdRequestConfig = request.requestConfig
        val adapterCreator = AdapterCreator()
        val parcelBuilder = AdRequestParcelBuilder.INSTANCE
        try {
            val adSize = zzbdp.c()
            val loaderFactory = ClientSingleton.INSTANCE.adLoaderFactory
            val adManager = AppOpenAdManagerCreator(
                loaderFactory,
                context,
                adSize,
                "ca-mb-app-pub-0000000000000000/0000000000/0000000000",
                adapterCreator
            ).create(context, false) as AdManager?
            val appOpenConfig = zzbdv(1)
            // When create returns null, no load starts and loadCallback is never invoked.
            if (adManager != null) {
                adManager.setAppOpenConfig(appOpenConfig)
                adManager.setAppOpenListener(
                    AppOpenLoadListener(callback, "ca-mb-app-pub-0000000000000000/0000000000/0000000000")
                )
                adManager.loadAd(parcelBuilder.build(context, requestConfig))
            }
        } catch (e: RemoteException) {
            // Only RemoteException is caught; the ad stays unset until a later onStart or
            // dismissal loads again.
            Logger.error("#007 Could not call remote method.", e)
        }
    }

    /**
     * Shortcut to check if the ad is available; a loaded ad expires after two hours
     */
    val isAdAvailable: Boolean
        get() {
            // 2 * 3600000L is two hours in milliseconds: an ad loaded 7,199,999 ms ago is
            // available, one loaded 7,200,000 ms ago is not.
            return appOpenAd != null && Date().getTime() - this.loadTime < 2 * 3600000L
        }

    /**
     * Show the ad if one isn't already showing.
     */
    fun showAdIfAvailable(listener: App.OnShowAdCompleteListener) {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (isShowingAd.not() && isAdAvailable) {
            val adCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Set the reference to null so isAdAvailable() returns false.
                    appOpenAd = null
                    isShowingAd = false
                    listener.onComplete()
                    // appOpenAd is already null here, so loadAd's early return is skipped and a
                    // new request starts.
                    loadAd()
                }

                // appOpenAd and isShowingAd are left as they were, so the same ad can be offered
                // again.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    listener.onComplete()
                }

                override fun onAdShowedFullScreenContent() {
                    // The flag flips when the ad is reported on screen, not when show() is called.
                    isShowingAd = true
                }
            }
            appOpenAd!!.setFullScreenContentCallback(adCallback)
            // Shown on the last started or resumed activity; this is null once that activity is
            // destroyed.
            appOpenAd!!.show(currentActivity)

        } else {

            // Called right away when nothing can be shown, so the caller does not wait on an
            // absent ad.
            listener.onComplete()

        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {
        // Cleared only when the current activity is the one destroyed.
        if (currentActivity === activity) currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}


    /**
     * Shows the ad if one isn't already showing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // Show the ad (if available) when the app moves to foreground.
        if (isShowingAd.not() && isAdAvailable) {
            // Unlike showAdIfAvailable, this path passes the manager to AppOpenAdCallback and
            // notifies no listener.
            val adCallback = AppOpenAdCallback(this)
            appOpenAd!!.setFullScreenContentCallback(adCallback)
            appOpenAd!!.show(currentActivity)
        } else {
            loadAd()
        }
    }

    companion object {
        @JvmField
        var isShowingAd: Boolean = false
    }
}
