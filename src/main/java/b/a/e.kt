package b.a

fun <T> MutableList<T>.a(comparator: Comparator<in T>) {
    if (this.size > 1) java.util.Collections.sort(this, comparator)
}
