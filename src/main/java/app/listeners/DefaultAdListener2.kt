/*
 * Subclasses AdListener without overriding anything, so every ad event gets the base class's
 * handling.
 */
package app.listeners

import com.google.android.gms.ads.AdListener

class DefaultAdListener2 : AdListener()
