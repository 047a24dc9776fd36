// Stand-in for the Google Play services Preconditions (also ads.Preconditions): null checks only.
package q0

object n_2 {
    @JvmStatic
    fun <T> f(reference: T?, message: Any): T = reference ?: throw NullPointerException(message.toString())

    @JvmStatic
    fun <T> checkNotNull(reference: T?, message: Any): T = f(reference, message)
}
