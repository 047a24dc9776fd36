package app.listeners

import q0.c_2
import q0.l_2

/**
 * Every override has an empty body, so all callbacks are ignored.
 */
class BlankAdListener : c_2() {
    override fun A() {
    }

    override fun b() {
    }

    override fun c(adError: l_2) {
    }

    override fun f() {
    }

    override fun g() {
    }
}
