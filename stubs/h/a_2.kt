// Stand-in for an SDK hook the poster editor calls before saving; it does nothing here.
package h

object a_2 {
    @JvmStatic
    fun y() {}
}
