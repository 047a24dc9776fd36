/*
 * Small helpers that build text with StringBuilder or string concatenation, pass one element of a
 * string or unsigned array to a lambda, insert fresh lists into maps, and forward messages to
 * Android's Log. Each function stands alone and keeps no state. The Int named initial in the
 * builder functions is only the builder's starting capacity and never part of the text.
 */
package textutil

import android.graphics.Canvas
import android.util.Log
import androidx.fragment.app.Fragment
import app.util.ListenerRegistry

internal fun logWarn(initial: Int, tag: String, number: Int, reason: String) {
    // reason becomes the log tag and tag plus number the message, so tag "id=", number 3 and
    // reason "Cam" log "id=3" under "Cam".
    StringBuilder(initial).append(tag).append(number).let { Log.w(reason, it.toString()) }
}

internal fun logVerbose(capacity: String, context: Fragment, action: String) {
    // action is the log tag, and the message is capacity followed by the fragment's toString.
    Log.v(action, capacity + context)
}

/**
 * Appends to the caller's builder in place and returns nothing.
 */
internal fun appendWithLong(builder: StringBuilder, prefix: String, code: Long, suffix: String) {
    builder.append(prefix).append(code).append(suffix)
}

internal fun appendFourParts(
    builder: StringBuilder,
    first: String,
    second: String,
    third: String,
    fourth: String,
) {
    builder.append(first).append(second).append(third).append(fourth)
}

/**
 * The index is not checked here, so an out-of-range index throws before action runs.
 */
internal fun invokeCharAt(text: CharSequence, index: Int, action: (Char) -> Any?): Any? {
    return action(text[index])
}

internal fun invokeUByteAt(fields: UByteArray, index: Int, action: (UByte) -> Any?): Any? {
    return action(fields[index])
}

internal fun invokeUIntAt(fields: UIntArray, index: Int, action: (UInt) -> Any?): Any? {
    return action(fields[index])
}

internal fun invokeULongAt(fields: ULongArray, index: Int, action: (ULong) -> Any?): Any? {
    return action(fields[index])
}

internal fun invokeUShortAt(fields: UShortArray, index: Int, action: (UShort) -> Any?): Any? {
    return action(fields[index])
}

/**
 * Int addition wraps on overflow, e.g. Int.MAX_VALUE plus 1 gives Int.MIN_VALUE.
 */
internal fun sumFour(first: Int, second: Int, third: Int, fourth: Int): Int = first + second + third + fourth

/**
 * A negative delta becomes a large UInt and the sum wraps modulo 2^32, so 5u with delta -1 gives
 * 4u.
 */
internal fun addUInt(value: UInt, delta: Int): UInt = value + delta.toUInt()

internal fun buildPair(initial: Int, tag: String, id: Int): String =
    StringBuilder(initial).append(tag).append(id).toString()

internal fun buildFiveParts(
    initial: Int,
    tag: String,
    id: Int,
    context: String,
    reason: Int,
): String = StringBuilder(initial).append(tag).append(id).append(context).append(reason).toString()

internal fun buildWithLong(initial: Int, prefix: String, id: Long, suffix: String): String =
    StringBuilder(initial).append(prefix).append(id).append(suffix).toString()

internal fun concatInt(tag: String, id: Int): String = tag + id

internal fun concatIntBetween(tag: String, id: Int, suffix: String): String = tag + id + suffix

internal fun concatUri(prefix: String, uri: android.net.Uri): String = prefix + uri

internal fun concatFragment(
    tag: String,
    receiver: Fragment,
    separator: String,
): String = tag + receiver + separator

internal fun concatPair(tag: String, id: String): String = tag + id

internal fun concatTriple(tag: String, id: String, suffix: String): String =
    tag + id + suffix

/**
 * The result is the whole builder content, including anything it held before; e.g. a builder
 * holding "a" with "b" and "c" returns "abc".
 */
internal fun appendPairToString(builder: StringBuilder, first: String, second: String): String {
    builder.append(first).append(second)
    return builder.toString()
}

internal fun appendTripleToString(
    builder: StringBuilder,
    first: String,
    second: String,
    third: String,
): String {
    builder.append(first).append(second).append(third)
    return builder.toString()
}

internal fun appendFourToString(
    builder: StringBuilder,
    first: String,
    second: String,
    third: String,
    fourth: String,
): String {
    builder.append(first).append(second).append(third).append(fourth)
    return builder.toString()
}

internal fun builderFiveParts(
    initial: Int,
    first: String,
    context: Int,
    second: String,
    third: Int,
): StringBuilder {
    // Returns the builder itself so the caller can keep appending.
    return StringBuilder(initial).append(first).append(context).append(second).append(third)
}

internal fun builderWithLong(initial: Int, prefix: String, id: Long, suffix: String): StringBuilder {
    return StringBuilder(initial).append(prefix).append(id).append(suffix)
}

internal fun newBuilderWith(first: String): StringBuilder = StringBuilder().append(first)

internal fun newBuilderWithInt(
    first: String,
    applicationContext: Int,
    second: String,
): StringBuilder {
    return StringBuilder().append(first).append(applicationContext).append(second)
}

internal fun newBuilderPair(first: String, second: String): StringBuilder {
    return StringBuilder().append(first).append(second)
}

/**
 * Any list already stored under action is replaced, not merged. The returned empty list is the
 * same instance now in the map, so adding to it updates the map.
 */
internal fun putNewList(map: LinkedHashMap<Any?, ArrayList<Any?>>, action: Any?): ArrayList<Any?> =
    ArrayList<Any?>().also { map[action] = it }

internal fun putNewListInMap(map: MutableMap<Any?, ArrayList<Any?>>, action: Any?): ArrayList<Any?> =
    ArrayList<Any?>().also { map[action] = it }

// Only requires that the registry instance exists
internal fun resetSession() {
    ListenerRegistry.empty
}

// A tap on a collage image; like resetSession, it only makes sure the registry exists
internal fun onImageClick() = resetSession()

internal fun restoreCanvasToCount(builder: Int, pair: Canvas, context: Int, tag: Int) {
    // Pops canvas saves back to the save count given as context.
    pair.restoreToCount(context)
}
