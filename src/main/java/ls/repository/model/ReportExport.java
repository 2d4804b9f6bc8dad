/*
 * Record of one report export: its type, stored by name, and the time the object was created.
 */
package ls.repository.model;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import ls.repository.ReportType;

@Entity
public class ReportExport {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;
    @Enumerated(EnumType.STRING)
    private ReportType type;
    private Date time = new Date();

    /**
     * For JPA only; ReportRepository uses the type constructor.
     */
    protected ReportExport() { }

    public ReportExport(ReportType type) {
        this.type = type;
    }
}
