/*
 * Immutable item carrying one seat user's email for web responses.
 */
package ls.web;

final class RebelUserItem {

    public final String email;

    RebelUserItem(String email) {
        this.email = email;
    }
}
