/*
 * Shared text/csv media type for CSV responses.
 */
package ls.support;

import org.springframework.http.MediaType;

public final class MediaTypes {

    public static final MediaType TEXT_CSV = MediaType.valueOf("text/csv");
}
