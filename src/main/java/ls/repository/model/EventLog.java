/*
 * Audit row: the event type stored by name, the acting user's id, the target text and the creation
 * time.
 */
package ls.repository.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

@Entity
public class EventLog {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @Enumerated(EnumType.STRING)
    private EventType type;
    private Long userId;
    private String target;
    /**
     * Set when the object is built, not when it is saved.
     */
    private Date time = new Date();

    /**
     * For JPA only; EventLogRepository uses the public constructor.
     */
    protected EventLog() { }

    public EventLog(EventType type, Long userId, String target) {
        this.type = type;
        this.userId = userId;
        this.target = target;
    }
}
