MERGE INTO role (name, default_role) KEY(name) VALUES ('Administrator', FALSE);
MERGE INTO role (name, default_role) KEY(name) VALUES ('Team lead', TRUE);
MERGE INTO role_permissions (role_id, permissions) KEY(role_id, permissions)
    SELECT id, 'VIEW_GROUPS_V2' FROM role WHERE name = 'Administrator';
MERGE INTO role_permissions (role_id, permissions) KEY(role_id, permissions)
    SELECT id, 'MANAGE_GROUPS_V2' FROM role WHERE name IN ('Administrator', 'Team lead');
MERGE INTO license_server_user (email, secret, pending, role_id) KEY(email)
    SELECT 'admin@example.org', 'admin-secret', FALSE, id FROM role WHERE name = 'Administrator';
