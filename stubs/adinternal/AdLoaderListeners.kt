// Stand-in for the Google Mobile Ads native loader's listener holder; `AdLoaderListeners()` has no
// listener.
package adinternal

class AdLoaderListeners(val adListener: AdListenerRelay? = null)
