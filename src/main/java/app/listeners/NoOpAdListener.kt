package app.listeners

/**
 * Ad listener that adds nothing to its base class.
 */
class NoOpAdListener : q0.c_2()
