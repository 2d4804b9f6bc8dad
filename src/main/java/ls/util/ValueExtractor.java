/*
 * Callback that pulls one value out of an item for CollectionUtils.transform.
 */
package ls.util;

public interface ValueExtractor {
    Object extractString(Object obj);
}
