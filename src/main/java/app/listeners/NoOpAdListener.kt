package app.listeners

import com.google.android.gms.ads.AdListener

/**
 * Ad listener that adds nothing to its base class.
 */
class NoOpAdListener : AdListener()
