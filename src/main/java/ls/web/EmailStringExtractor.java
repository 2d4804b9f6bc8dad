/*
 * Adapts Email request values for CollectionUtils.transform by casting each element to Email and
 * returning getString, reusing one stateless shared instance.
 */
package ls.web;

import ls.util.ValueExtractor;
import ls.web.request.Email;

final class EmailStringExtractor implements ValueExtractor {

    private static final EmailStringExtractor INSTANCE = new EmailStringExtractor();

    private EmailStringExtractor() { }

    @Override
    public Object extractString(Object obj) {
        return ((Email) obj).getString();
    }

    public static ValueExtractor getInstance() {
        return INSTANCE;
    }
}
