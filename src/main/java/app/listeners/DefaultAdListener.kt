package app.listeners

import q0.c_2
import q0.l_2

/**
 * All five overrides are deliberate no-ops.
 */
class DefaultAdListener : c_2() {
    override fun b() {
        // 不执行任何操作
    }

    override fun c(adError: l_2) {
        // 不执行任何操作
    }

    override fun f() {
        // 不执行任何操作
    }

    override fun g() {
        // 不执行任何操作
    }

    override fun A() {
        // 不执行任何操作
    }
}
