// Stand-in for the support library's LongSparseArray, which the served transitionseverywhere library links against (the app uses androidx).
package android.support.v4.util;

public class LongSparseArray<E> extends androidx.collection.LongSparseArray<E> {
}
