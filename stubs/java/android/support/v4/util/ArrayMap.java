// Stand-in for the support library's ArrayMap, which the served transitionseverywhere library links against (the app uses androidx).
package android.support.v4.util;

/**
 * Unlike the support library's ArrayMap, this one does not implement java.util.Map.
 */
public class ArrayMap<K, V> extends SimpleArrayMap<K, V> {
    public ArrayMap() {
    }

    public ArrayMap(SimpleArrayMap<K, V> map) {
        super(map);
    }
}
