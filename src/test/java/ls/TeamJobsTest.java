/*
 * Drives the team endpoints end to end through MockMvc, against an in-memory H2 database and a
 * GreenMail SMTP server on the port the app sends mail to. Nearly every request goes through send,
 * which adds admin Basic credentials. Tests create teams with createTeam and read their generated
 * tokens back with token(), because the /api/teams paths address a team by token, not by id.
 * Results are checked both in the responses and directly in the tables through JdbcTemplate. The
 * mail server is started before each test and stopped after it, and some tests stop it early so
 * that sending fails.
 */
package ls;

import static org.hamcrest.Matchers.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.jayway.jsonpath.JsonPath;

import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.HttpHeaders;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.Base64Utils;

@SpringBootTest(properties = {"spring.datasource.url=jdbc:h2:mem:ls", "spring.mail.port=3125"})
@AutoConfigureMockMvc
class TeamJobsTest {

    // Port 3125 matches spring.mail.port above, so mail the app sends lands here.
    private final GreenMail mail = new GreenMail(new ServerSetup(3125, null, "smtp"));
    @Autowired
    private MockMvc mvc;
    @Autowired
    private JdbcTemplate jdbc;

    // The server is started for every test, because some tests stop it partway through.
    @BeforeEach
    void startMail() {
        mail.start();
    }

    @AfterEach
    void stopMail() {
        mail.stop();
    }

    private static String basic(String credentials) {
        // Encodes user:password with the default charset, e.g. "a:b" gives "Basic YTpi".
        return "Basic " + Base64Utils.encodeToString(credentials.getBytes());
    }

    private ResultActions send(MockHttpServletRequestBuilder request) throws Exception {
        return mvc.perform(request.header(HttpHeaders.AUTHORIZATION, basic("admin@example.org:admin-secret")));
    }

    // Posts a team with one active editor token. String.valueOf("") sends an empty id for a new
    // team, and an empty maxUsers leaves the token without a limit.
    private ResultActions saveTeam(String path, Object id, String name, String lead, String maxUsers) throws Exception {
        return send(post(path).param("id", String.valueOf(id)).param("name", name).param("teamLeadEmail", lead)
                .param("tokens[0].product", "editor").param("tokens[0].active", "true").param("tokens[0].maxUsers", maxUsers));
    }

    private long createTeam(String name, String lead) throws Exception {
        // The create endpoint is expected to answer with JSON holding the new id; JsonPath may
        // give back an Integer or a Long, hence the Number cast.
        String body = saveTeam("/token/create", "", name, lead, "").andReturn().getResponse().getContentAsString();
        return ((Number) JsonPath.read(body, "$.id")).longValue();
    }

    private String token(long teamId) {
        return jdbc.queryForObject("select token from access_group where id = ?", String.class, teamId);
    }

    private void addSeatUser(long teamId, String email) {
        // Inserts one seat user for each token of the team; with the single token that saveTeam
        // creates, that is one row.
        jdbc.update("insert into rebel_user (email, token_id) select ?, id from access_token where group_id = ?", email, teamId);
    }

    private int count(String where, Object... args) {
        // where is pasted after FROM, so callers pass a table plus its clause, e.g. "access_group
        // where name = ?", and args fill the placeholders.
        return jdbc.queryForObject("select count(*) from " + where, Integer.class, args);
    }

    private int countTokens(String where, Object... args) {
        return count("access_group g join access_token t on t.group_id = g.id where " + where, args);
    }

    private ResultActions invite(String teamToken, String... emails) throws Exception {
        // Builds the JSON by hand: emails a and b give {"emails": ["a", "b"]}.
        return send(post("/api/teams/" + teamToken + "/seat-users/invited").contentType("application/json")
                .content("{\"emails\": [\"" + String.join("\", \"", emails) + "\"]}"));
    }

    @Test
    void listTeams() throws Exception {
        long id = createTeam("Listed", "listed@example.org");
        addSeatUser(id, "seat@example.org");
        // Expects the lead email, one seat against the unlimited editor token, and a profiler
        // entry of 20.
        send(get("/teams")).andExpect(content().string(allOf(containsString("Listed"),
                containsString("listed@example.org"), containsString("editor: 1 / no limit"), containsString("profiler: 20"))));
        // A message parameter gives a redirect back to /teams with a flash notice instead of the
        // page.
        send(get("/teams").param("message", "delete"))
                .andExpect(redirectedUrl("/teams")).andExpect(flash().attribute("success", "Team removed."));
    }

    @Test
    void createTeamInvitesLeadAndReportsFailedMail() throws Exception {
        // For an unknown lead, the user is added as pending and the invitation mail carries that
        // user's invitation token.
        saveTeam("/token/create", "", "Created", "new@example.org", "")
                .andExpect(jsonPath("$.emailSent").value(true)).andExpect(jsonPath("$.userAdded").value(true));
        String invitation = jdbc.queryForObject("select invitation_token from license_server_user where email = ? and pending",
                String.class, "new@example.org");
        assertTrue(GreenMailUtil.getBody(mail.getReceivedMessages()[0]).contains(invitation));
        mail.stop();
        // With the mail server down and the signed-in admin named as lead, both flags come back
        // false.
        saveTeam("/token/create", "", "Unmailed", "admin@example.org", "")
                .andExpect(jsonPath("$.emailSent").value(false)).andExpect(jsonPath("$.userAdded").value(false));
    }

    @Test
    void validateNewTeamStoresNothing() throws Exception {
        // The validate variant reports newUser but stores no team and sends no mail.
        saveTeam("/token/create/validate", "", "Validated", "someone@example.org", "")
                .andExpect(jsonPath("$.newUser").value(true));
        assertEquals(0, count("access_group where name = ?", "Validated"));
        assertEquals(0, mail.getReceivedMessages().length);
    }

    @Test
    void newTeamNeedsActiveTokenAndFreeName() throws Exception {
        createTeam("Taken", "");
        // A reused name is refused with a name error, and a token with no active flag fails on
        // tokens; only the first Taken row survives.
        saveTeam("/token/create", "", "Taken", "", "").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errors.name").value("This name is already in use"));
        send(post("/token/create").param("name", "Inactive").param("tokens[0].product", "editor"))
                .andExpect(status().isBadRequest()).andExpect(jsonPath("$.errors.tokens").exists());
        assertEquals(1, count("access_group where name in ('Taken', 'Inactive')"));
    }

    @Test
    void getTeam() throws Exception {
        long id = createTeam("Fetched", "fetched@example.org");
        send(get("/token/" + id)).andExpect(jsonPath("$.teamLeadEmail").value("fetched@example.org"));
        // An unknown id ends in 404.
        send(get("/token/999999")).andExpect(status().isNotFound());
    }

    @Test
    void updateSettingsDeletesPendingLeadOnlyWithNoOtherTeam() throws Exception {
        // The same pending lead heads two teams.
        long first = createTeam("First", "pending@example.org");
        long second = createTeam("Second", "pending@example.org");
        // Replacing the lead on the first team keeps the pending user's row, since the second team
        // still names them; maxUsers 3 is stored.
        saveTeam("/rest/token/settings", first, "Renamed", "other@example.org", "3").andExpect(jsonPath("$.emailSent").value(true));
        assertEquals(1, countTokens("g.name = ? and t.max_users = 3", "Renamed"));
        assertEquals(1, count("license_server_user where email = ?", "pending@example.org"));
        // Clearing the lead on the second team skips the mail and then removes the pending user,
        // who now leads no team.
        saveTeam("/rest/token/settings", second, "Second", "", "").andExpect(jsonPath("$.emailSkipped").value(true));
        assertEquals(0, count("license_server_user where email = ?", "pending@example.org"));
    }

    @Test
    void refusedOrValidatedSettingsChangeNothing() throws Exception {
        long id = createTeam("Limited", "");
        addSeatUser(id, "one@example.org");
        addSeatUser(id, "two@example.org");
        // Two seat users already exist, so a limit of 1 is refused on tokens[0].maxUsers.
        saveTeam("/rest/token/settings", id, "Limited renamed", "", "1").andExpect(status().isBadRequest())
                .andExpect(jsonPath("$.errors['tokens[0].maxUsers']").exists());
        // A limit of 2 passes validation, which echoes the new name; after both calls the name is
        // unchanged and there is still no limit.
        saveTeam("/rest/token/settings/validate", id, "Limited renamed", "", "2")
                .andExpect(jsonPath("$.teamName").value("Limited renamed"));
        assertEquals(1, countTokens("g.name = ? and t.max_users is null", "Limited"));
    }

    @Test
    void seatUsersOfTeam() throws Exception {
        long id = createTeam("Seated", "");
        addSeatUser(id, "holder@example.org");
        send(get("/api/teams/" + token(id) + "/rebel-users")).andExpect(jsonPath("$.items[0].email").value("holder@example.org"));
        // An unknown token yields an empty list rather than an error.
        send(get("/api/teams/" + UUID.randomUUID() + "/rebel-users")).andExpect(jsonPath("$.items").isEmpty());
    }

    @Test
    void deleteTeam() throws Exception {
        long id = createTeam("Deleted", "gone@example.org");
        send(delete("/api/teams/" + token(id))).andExpect(status().isOk());
        // Deletion keeps the rows but marks the group and its token inactive, removes the lead's
        // pending user and logs one removal event.
        assertEquals(1, countTokens("g.id = ? and not g.active and not t.active", id));
        assertEquals(0, count("license_server_user where email = ?", "gone@example.org"));
        assertEquals(1, count("event_log where type = 'ACCESS_TOKEN_REMOVAL'"));
        // Deleting again reports the error as JSON; its status is not checked.
        send(delete("/api/teams/" + token(id))).andExpect(jsonPath("$.error").value("Team not found."));
    }

    @Test
    void exportTeamsCsv() throws Exception {
        long id = createTeam("Exported", "");
        send(get("/teams.csv")).andExpect(content().contentType("text/csv"))
                .andExpect(header().string("Content-Disposition", startsWith("attachment; filename=zt-license-server-teams-")))
                .andExpect(content().string(containsString("\nExported," + token(id) + ",editor:\n")));
        // Each export is recorded in report_export.
        assertEquals(1, count("report_export where type = 'TEAMS'"));
    }

    @Test
    void inviteSeatUsers() throws Exception {
        String token = token(createTeam("Invited", ""));
        // The team has no lead, so no mail went out at creation; the two invitations are the only
        // messages, and each carries the team token.
        invite(token, "a@example.org", "b@example.org").andExpect(status().isOk());
        assertEquals(2, mail.getReceivedMessages().length);
        assertTrue(GreenMailUtil.getBody(mail.getReceivedMessages()[1]).contains(token));
        // A malformed address fails bean validation with 400, and an unknown team gives 404.
        invite(token, "not an address").andExpect(status().isBadRequest());
        invite(UUID.randomUUID().toString(), "a@example.org").andExpect(status().isNotFound());
        mail.stop();
        // With the mail server stopped, sending fails and the endpoint answers 500 with
        // EMAIL_SENDING_FAILED.
        invite(token, "a@example.org").andExpect(status().isInternalServerError())
                .andExpect(jsonPath("$.error").value("EMAIL_SENDING_FAILED"));
    }

    @Test
    void signInAndPermission() throws Exception {
        // Without credentials the app challenges for Basic authentication.
        mvc.perform(get("/teams")).andExpect(status().isUnauthorized())
                .andExpect(header().string(HttpHeaders.WWW_AUTHENTICATE, startsWith("Basic")));
        jdbc.update("insert into license_server_user (email, secret, pending) values (?, ?, false)", "plain@example.org", "plain");
        // A non-pending user signs in but is forbidden from creating teams.
        mvc.perform(post("/token/create").header(HttpHeaders.AUTHORIZATION, basic("plain@example.org:plain"))).andExpect(status().isForbidden());
    }
}
