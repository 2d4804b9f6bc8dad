/*
 * Pairs the user chosen as team lead with whether that user was newly created.
 */
package ls.web;

import ls.repository.model.LicenseServerUser;

final class ManagerAssignment {

    final LicenseServerUser user;
    final boolean newUser;

    ManagerAssignment(LicenseServerUser user, boolean newUser) {
        this.user = user;
        this.newUser = newUser;
    }
}
