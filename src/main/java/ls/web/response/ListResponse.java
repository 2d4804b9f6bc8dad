/*
 * Wraps a list as a JSON object under items, empty by default.
 */
package ls.web.response;

import java.util.ArrayList;
import java.util.List;

public class ListResponse<T> {

    public final List<T> items;

    public ListResponse() {
        this(new ArrayList<>());
    }

    public ListResponse(List<T> items) {
        this.items = items;
    }
}
