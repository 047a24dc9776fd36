package app.listeners

import q0.AdListener

/**
 * Keeps every AdListener default unchanged; no ad event is handled here.
 */
class DefaultAdListener2 : AdListener()
