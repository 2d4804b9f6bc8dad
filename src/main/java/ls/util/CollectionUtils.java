/*
 * Maps each item through a ValueExtractor into a new list, keeping the order.
 */
package ls.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

    @SuppressWarnings("unchecked")
    public static <T> List<T> transform(Collection<?> items, ValueExtractor extractor) {
        List<T> values = new ArrayList<>();
        for (Object item : items) {
            // The cast is unchecked, so T must match what the extractor returns or callers fail
            // when they read the elements.
            values.add((T) extractor.extractString(item));
        }
        return values;
    }
}
