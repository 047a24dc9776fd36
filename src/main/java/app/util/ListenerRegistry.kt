/*
 * Keeps a shared list of StickerView entries and one ListenerRegistry instance, created on the
 * first read of empty.
 */
package app.util

class ListenerRegistry {
    companion object {
        var stickerViews: MutableList<StickerView?> = ArrayList<StickerView?>()

        var instance: ListenerRegistry? = null

        val empty: ListenerRegistry?
            get() {
                if (instance == null) {
                    instance = ListenerRegistry()
                }
                return instance!!
            }
    }
}
