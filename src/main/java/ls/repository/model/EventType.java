/*
 * Audit event kinds, stored by name, so a renamed constant no longer matches rows already saved.
 */
package ls.repository.model;

public enum EventType {
    ACCESS_TOKEN_CREATION,
    ACCESS_TOKEN_REMOVAL,
    USER_CREATION
}
