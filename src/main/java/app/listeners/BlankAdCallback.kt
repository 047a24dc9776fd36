package app.listeners

/**
 * Ad listener whose callbacks do nothing.
 */
class BlankAdCallback : q0.c_2() {
    override fun A() {}
    override fun b() {}
    /**
     * Load errors are ignored. Nothing is retried or logged.
     */
    override fun c(adError: q0.l_2) {}
    override fun f() {}
    override fun g() {}
}
