/*
 * Copies a collection into an array, taking its reported size only as a first guess and letting
 * the iterator decide the real count. a returns a new array, or a shared empty one; b reuses the
 * caller's array when it is big enough, else allocates one of the same component type. Both grow
 * by half when more elements arrive and trim when fewer do.
 */
@file:JvmName("f_2")

package e.g.d

/**
 * One empty array serves every empty result, which is harmless because it has no slots.
 */
private val a = arrayOfNulls<Any>(0)

fun a(collection: Collection<*>): Array<Any?> {
    val len = collection.size
    if (len == 0)
        return a

    val it = collection.iterator()
    if (!it.hasNext())
        return a

    var result = arrayOfNulls<Any>(len)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) {
                return result
            }

            // The collection grew while iterating: enlarge by half, guarding against overflow.
            var newCapacity = (i * 3) + 1 ushr 1
            // For i = 10 this gives 31 ushr 1 = 15; a value not above i can only come from
            // overflow, so the size is capped instead.
            if (newCapacity <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newCapacity = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newCapacity)
        } else if (!it.hasNext()) {
            return result.copyOf(i)
        }
    }
}

@Suppress("UNCHECKED_CAST")
fun b(collection: Collection<*>, array: Array<Any?>) : Array<Any?> {
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    val it = collection.iterator()
    if (!it.hasNext()) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
        return array
    }

    var result = if (size <= array.size) array else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            if (!it.hasNext()) {
                return result
            }

            // The collection grew while iterating: enlarge by half, guarding against overflow.
            var newCapacity = (i * 3) + 1 ushr 1
            if (newCapacity <= i) {
                if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                newCapacity = Int.MAX_VALUE - 2
            }
            result = result.copyOf(newCapacity)
        } else if (!it.hasNext()) {
            if (result === array) {
                // A null after the last copied element marks where they end in the caller's larger
                // array.
                array[i] = null
                return array
            }

            return result.copyOf(i)
        }
    }
}
