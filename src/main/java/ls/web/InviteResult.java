/*
 * Fixed outcomes of inviting a team lead: whether a mail was tried, whether it went out, and
 * whether a new user was created.
 */
package ls.web;

final class InviteResult {

    /**
     * No mail was tried, so the other two flags are false as well.
     */
    static final InviteResult NOT_SENT = new InviteResult(false, false, false);
    static final InviteResult SUCCESS_NEW_USER = new InviteResult(true, true, true);
    static final InviteResult FAIL_NEW_USER = new InviteResult(true, false, true);
    static final InviteResult SUCCESS_EXISTING_USER = new InviteResult(true, true, false);
    static final InviteResult FAIL_EXISTING_USER = new InviteResult(true, false, false);

    final boolean emailSendAttempted;
    final boolean success;
    final boolean userAdded;

    private InviteResult(boolean emailSendAttempted, boolean success, boolean userAdded) {
        this.emailSendAttempted = emailSendAttempted;
        this.success = success;
        this.userAdded = userAdded;
    }
}
