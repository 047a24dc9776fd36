package app.listeners

import com.google.android.gms.ads.AdListener

/**
 * Declares no overrides and inherits everything from AdListener unchanged.
 */
class EmptyAdListener : AdListener()
