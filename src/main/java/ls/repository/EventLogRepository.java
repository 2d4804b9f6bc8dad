/*
 * Appends an audit row for an event type, the acting user and a target.
 */
package ls.repository;

import ls.repository.model.EventLog;
import ls.repository.model.EventType;
import ls.repository.model.LicenseServerUser;

import org.springframework.data.jpa.repository.JpaRepository;

public interface EventLogRepository extends JpaRepository<EventLog, Long> {

    default void logEvent(EventType type, LicenseServerUser user, Object target) {
        // user must not be null; target is stored as its toString text, or the string "null" when
        // it is null.
        save(new EventLog(type, user.getId(), String.valueOf(target)));
    }
}
