/*
 * Records that a report of the given type was exported, stamped with the creation time by
 * ReportExport.
 */
package ls.repository;

import ls.repository.model.ReportExport;

import org.springframework.data.jpa.repository.JpaRepository;

public interface ReportRepository extends JpaRepository<ReportExport, Long> {

    default void recordExport(ReportType type) {
        save(new ReportExport(type));
    }
}
