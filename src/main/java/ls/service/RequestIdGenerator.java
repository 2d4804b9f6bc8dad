/*
 * Returns a fresh random UUID string on each call, used to tag mail log lines.
 */
package ls.service;

import java.util.UUID;

import org.springframework.stereotype.Component;

@Component
public class RequestIdGenerator {

    public String generate() {
        return UUID.randomUUID().toString();
    }
}
