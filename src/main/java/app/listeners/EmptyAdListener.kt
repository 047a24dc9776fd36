package app.listeners

import q0.c_2

/**
 * Declares no overrides and inherits everything from c_2 unchanged.
 */
class EmptyAdListener : c_2()
