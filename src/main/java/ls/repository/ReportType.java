/*
 * Report kinds recorded by ReportRepository; TEAMS is the only one.
 */
package ls.repository;

public enum ReportType {
    TEAMS
}
