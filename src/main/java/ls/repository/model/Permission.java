/*
 * Permissions a Role grants; checked by hasPermission and demanded through RequiresPermission.
 */
package ls.repository.model;

public enum Permission {
    VIEW_GROUPS_V2,
    MANAGE_GROUPS_V2
}
