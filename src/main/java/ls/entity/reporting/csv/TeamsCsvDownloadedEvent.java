/*
 * Immutable event payload carrying the user who downloaded the teams CSV.
 */
package ls.entity.reporting.csv;

import ls.repository.model.LicenseServerUser;

public final class TeamsCsvDownloadedEvent {

    public final LicenseServerUser user;

    public TeamsCsvDownloadedEvent(LicenseServerUser user) {
        this.user = user;
    }
}
