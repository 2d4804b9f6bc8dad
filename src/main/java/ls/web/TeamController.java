/*
 * Serves the team pages and JSON endpoints: listing the teams a user may edit, creating teams and
 * updating their settings (each with a validate-only variant), deleting teams, listing a team's
 * rebel users and exporting teams as CSV. Creation and updates share one path: form errors give a
 * 400 with an errors JSON body, and otherwise sendInvitation reconciles the team lead before the
 * group is saved. Leads are users; an unknown lead email becomes a pending user, and removeManager
 * deletes a pending lead once they manage no team. The edit, view and delete lookups apply the
 * same not-found, inactive and visibility checks.
 */
package ls.web;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import ls.event.EventPublisher;
import ls.entity.RebelUserDto;
import ls.entity.TeamsPopupProductInformation;
import ls.entity.reporting.csv.TeamsCsvDownloadedEvent;
import ls.entity.team.TeamResponseDto;
import ls.entity.team.TeamValidationResponseDto;
import ls.repository.AccessGroupRepository;
import ls.repository.AccessTokenRepository;
import ls.repository.EventLogRepository;
import ls.repository.RebelUserRepository;
import ls.repository.ReportRepository;
import ls.repository.ReportType;
import ls.repository.RoleRepository;
import ls.repository.UserRepository;
import ls.repository.model.AccessGroup;
import ls.repository.model.AccessGroupManager;
import ls.repository.model.AccessToken;
import ls.repository.model.EventType;
import ls.repository.model.LicenseServerUser;
import ls.repository.model.Permission;
import ls.service.AccessGroupService;
import ls.service.CsvService;
import ls.service.RequestIdGenerator;
import ls.service.UserTokenService;
import ls.support.MediaTypes;
import ls.util.DateFormatter;
import ls.util.mail.MailClient;
import ls.web.exception.AccessGroupException;
import ls.web.annotation.ApiAccess;
import ls.web.annotation.RequiresPermission;
import ls.web.form.AccessGroupForm;
import ls.web.response.ErrorResponse;
import ls.web.response.ListResponse;

import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@RestController
@ApiAccess
@Transactional
public class TeamController extends BaseController {

    private static final Logger logger = LoggerFactory.getLogger(TeamController.class);

    @Resource
    private AccessGroupService accessGroupService;
    @Resource
    private EventPublisher eventPublisher;
    @Resource
    private EventLogRepository eventLogRepository;
    @Resource
    private MailClient mailClient;
    @Resource
    private CsvService csvService;
    @Resource
    private TeamsPopupProductInformation productInformation;
    @Resource
    private MessageSource messageSource;
    @Resource
    private UserTokenService tokenService;

    @Resource
    private RoleRepository roleRepository;
    @Resource
    private ReportRepository reportRepository;
    @Resource
    private UserRepository userRepository;
    @Resource
    private AccessGroupRepository accessGroupRepository;
    @Resource
    private AccessTokenRepository accessTokenRepository;
    @Resource
    private RebelUserRepository rebelUserRepository;
    @Resource
    private RequestIdGenerator requestIdGenerator;

    /**
     * Renders the teams view with only the groups the user may edit, plus two maps keyed by
     * manager user id and by token id, so the view can look up emails and user counts. A message
     * of delete instead adds a flash notice and redirects to /teams.
     */
    @GetMapping({"/teams", "/groups"})
    public ModelAndView listTeams(@RequestParam(name = "message", required = false) String message,
                                  LicenseServerUser user, RedirectAttributes redirectAttributes) {
        // Calling equals on the literal avoids a null check, since the parameter is optional.
        if ("delete".equals(message)) {
            redirectAttributes.addFlashAttribute("success", "Team removed.");
            return redirectToTeams();
        }
        List<AccessGroup> tokenList = findEditableGroups(user);

        return new ModelAndView("tokens/index")
                .addObject("tokensList", tokenList)
                .addObject("managerEmails", getManagerEmails(tokenList))
                .addObject("tokenUsers", getTokenUsers(tokenList))
                .addObject("productSeatsDtos", productInformation.getProductSeatsDtos())
                ;
    }

    /**
     * Filters every group from the repository in memory through isEditableBy, keeping repository
     * order; both the list page and the CSV export use this filter.
     */
    private List<AccessGroup> findEditableGroups(LicenseServerUser user
    ) {
        final List<AccessGroup> editableGroups = new ArrayList<>();
        for (AccessGroup group : accessGroupRepository.findAllGroups()) {
            if (group.isEditableBy(user)) {
                editableGroups.add(group);
            }
        }
        return editableGroups;
    }

    /**
     * Gathers manager user ids across all listed groups and resolves them with one findAllByIds
     * call; a user who manages several groups appears once in the resulting id-to-email map.
     */
    private Map<Long, String> getManagerEmails(List<AccessGroup> tokenList) {
        List<Long> managerIds = new ArrayList<>();
        for (AccessGroup group : tokenList) {
            for (AccessGroupManager manager : group.getManagers()) {
                managerIds.add(manager.getUserId());
            }
        }

        Map<Long, String> emails = new HashMap<>();
        for (LicenseServerUser user : userRepository.findAllByIds(managerIds)) {
            emails.put(user.getId(), user.getEmail());
        }
        return emails;
    }

    /**
     * Collects every token id of the listed groups and lets the repository count users for all of
     * them in one call, returning a map from token id to user count.
     */
    private Map<Long, Integer> getTokenUsers(List<AccessGroup> tokenList) {
        List<Long> tokenIds = new ArrayList<>();
        for (AccessGroup group : tokenList) {
            for (AccessToken token : group.getTokens()) {
                tokenIds.add(token.getId());
            }
        }
        return accessTokenRepository.countUsersByTokenIds(tokenIds);
    }

    /**
     * Create and validate-create share createGroup; only the flag decides whether anything is
     * saved or emailed.
     */
    @PostMapping(value = "/token/create")
    @ResponseBody
    @RequiresPermission(Permission.MANAGE_GROUPS_V2)
    public JsonNode createTeam(@Valid AccessGroupForm form, BindingResult result, LicenseServerUser user,
                               HttpServletResponse response
    ) {
        return createGroup(form, result, false, user, response);
    }

    @PostMapping(value = "/token/create/validate")
    @ResponseBody
    @RequiresPermission(Permission.MANAGE_GROUPS_V2)
    public JsonNode validateCreateTeam(@Valid AccessGroupForm form, BindingResult result, LicenseServerUser user,
                                       HttpServletResponse response
    ) {
        return createGroup(form, result, true, user, response);
    }

    /**
     * Adds the custom checks to the bean validation result, then either reports whether the named
     * lead would be a new user, or assigns the lead, saves the group and logs
     * ACCESS_TOKEN_CREATION by the admin.
     */
    private JsonNode createGroup(AccessGroupForm form, BindingResult result, boolean onlyValidate,
                                 LicenseServerUser admin, HttpServletResponse response
    ) {
        logger.debug("createNew: onlyValidate: {}: form:{}", onlyValidate, form);

        validateForm(form, result);

        // The status is set on the servlet response directly because the method returns a JSON
        // body rather than a ResponseEntity.
        if (result.hasErrors()) {
            response.setStatus(HttpStatus.BAD_REQUEST.value());
            return errorsToJson(result, messageSource);
        }

        AccessGroup group = form.get();
        String teamLeadEmail = form.getTeamLeadEmail();
        if (onlyValidate) {
            boolean newUser = isNewUser(teamLeadEmail);
            return jsonConverter.toJson(buildValidationResponse(newUser, teamLeadEmail, group.getName()));
        } else {
            // The invitation runs before saveGroup so the manager entry it adds to the group is
            // part of what gets saved.
            InviteResult inviteSendResult = sendInvitation(group, teamLeadEmail, admin);
            accessGroupRepository.saveGroup(group);
            eventLogRepository.logEvent(EventType.ACCESS_TOKEN_CREATION, admin, group);

            logger.info("{} was created.", group);

            return jsonConverter.toJson(buildTeamResponse(group, teamLeadEmail, inviteSendResult));
        }
    }

    /**
     * Custom checks run only when binding and bean validation passed, so a malformed form reports
     * just its original errors.
     */
    private void validateForm(AccessGroupForm form, BindingResult result) {
        if (result.hasErrors()) {
            return;
        }
        validateTokens(form, result);
        validateName(form, result);
    }

    private TeamValidationResponseDto buildValidationResponse(boolean newUser, String teamLeadEmail, String teamName) {
        return new TeamValidationResponseDto(
                newUser,
                teamLeadEmail,
                teamName);
    }

    /**
     * The third argument negates emailSendAttempted, so it is true when no invitation email was
     * tried.
     */
    private TeamResponseDto buildTeamResponse(AccessGroup group, String teamLeadEmail, InviteResult inviteSendResult) {
        return new TeamResponseDto(
                group,
                teamLeadEmail,
                !inviteSendResult.emailSendAttempted,
                inviteSendResult.success,
                inviteSendResult.userAdded
        );
    }

    /**
     * Reconciles the group's team lead with the requested email and reports which email, if any,
     * went out. A null email clears every manager; an email matching a current manager leaves the
     * managers untouched; otherwise the lead is found or created, the old managers are removed and
     * the new one is added.
     */
    @Nonnull
    private InviteResult sendInvitation(@Nonnull AccessGroup group, @Nullable String teamLeadEmail, LicenseServerUser admin) {
        if (teamLeadEmail == null) {
            removeManagers(group);
            return InviteResult.NOT_SENT;
        }
        for (AccessGroupManager manager : group.getManagers()) {
            LicenseServerUser managerUser = userRepository.findUser(manager.getUserId());
            // Matching ignores case, so a stored email that differs from the form value only in
            // letter case counts as the same lead and no email is sent.
            if (managerUser != null && teamLeadEmail.equalsIgnoreCase(managerUser.getEmail())) {
                logger.debug("Team manager not changed.");
                return InviteResult.NOT_SENT;
            }
        }

        ManagerAssignment manager = findOrCreateManager(teamLeadEmail, admin);
        AccessGroupManager accessGroupManager = new AccessGroupManager(manager.user);

        // Old managers are removed only after the new lead is resolved; removeManagers may delete
        // a pending former lead whose last team this was.
        removeManagers(group);

        group.getManagers().add(accessGroupManager);

        // Pending users count as new here, so they get the new-user invitation with a fresh token
        // rather than the existing-user one.
        if (manager.newUser) {
            return sendNewUserEmail(manager.user, group);
        } else {
            return sendExistingUserEmail(manager.user, group);
        }
    }

    /**
     * Used only for validate-only responses; a null email is never new, and unlike
     * findOrCreateManager, a pending user found by email counts as existing here.
     */
    private boolean isNewUser(@Nullable String teamLeadEmail) {
        return teamLeadEmail != null && userRepository.findByEmail(teamLeadEmail) == null;
    }

    /**
     * Looks the lead up by email; when there is none it creates a pending user with a generated
     * secret and the default role, saves it and logs USER_CREATION by the admin. newUser is true
     * both for a created user and for an existing pending one.
     */
    private ManagerAssignment findOrCreateManager(String teamLeadEmail, LicenseServerUser admin) {
        LicenseServerUser manager = userRepository.findByEmail(teamLeadEmail);
        boolean newUser = manager == null || manager.isPending();
        if (manager == null) {
            manager = new LicenseServerUser(teamLeadEmail, userRepository.generateUserSecret());
            manager.setRole(roleRepository.findDefaultRole());
            manager.setPending(true);
            userRepository.saveUser(manager);
            eventLogRepository.logEvent(EventType.USER_CREATION, admin, manager);
        }
        return new ManagerAssignment(manager, newUser);
    }

    @Nonnull
    private InviteResult sendNewUserEmail(@Nonnull LicenseServerUser user, @Nonnull AccessGroup group) {
        // A token is created for the user and sent with the new-user invitation; only the exact
        // string SUCCESS from the sender counts as success, and any other result yields
        // FAIL_NEW_USER.
        final String token = tokenService.createToken(user);
        String result = mailClient.sender().sendNewUserInvitation(user.getEmail(), token, group.getName(), requestIdGenerator.generate());
        if ("SUCCESS".equals(result)) {
            return InviteResult.SUCCESS_NEW_USER;
        }
        return InviteResult.FAIL_NEW_USER;
    }

    @Nonnull
    private InviteResult sendExistingUserEmail(@Nonnull LicenseServerUser user, @Nonnull AccessGroup group) {
        // No user token is created here, and the sender takes the request id before the group
        // name, the reverse of the new-user call.
        String result = mailClient.sender().sendExistingUserInvitation(user.getEmail(), requestIdGenerator.generate(), group.getName());
        if ("SUCCESS".equals(result)) {
            return InviteResult.SUCCESS_EXISTING_USER;
        }
        return InviteResult.FAIL_EXISTING_USER;
    }

    /**
     * Passes as soon as one token is active; an empty token list, or one with only inactive
     * tokens, rejects the tokens field.
     */
    private void validateTokens(AccessGroupForm form, BindingResult result) {
        for (AccessToken token : form.getTokens()) {
            if (token.isActive()) {
                return;
            }
        }
        result.rejectValue("tokens", "tokensSize", "Select at least one product.");
    }

    /**
     * Any existing group with the same name rejects the field; updateGroup calls this only when
     * the name changed, so a group never clashes with its own name.
     */
    private void validateName(AccessGroupForm form, BindingResult result) {
        String name = form.getName();
        if (accessGroupRepository.existsByName(name)) {
            result.rejectValue("name", "duplicateName", "This name is already in use");
        }
    }

    /**
     * An unknown token yields an empty list rather than an error; otherwise each rebel user of the
     * group is reduced to its email.
     */
    @GetMapping(value = "/api/teams/{token}/rebel-users")
    @RequiresPermission(Permission.MANAGE_GROUPS_V2)
    public ListResponse<RebelUserItem> getRebelUsers(@PathVariable("token") UUID uid) {
        AccessGroup group = accessGroupRepository.findByToken(uid.toString());
        if (group == null) {
            logger.info("Team with token not found: {}", uid);
            return new ListResponse<>();
        }

        List<RebelUserItem> items = new ArrayList<>();
        for (RebelUserDto rebel : rebelUserRepository.findRebelUsers(group.getId(), null, null)) {
            items.add(new RebelUserItem(rebel.email));
        }
        return new ListResponse<>(items);
    }

    /**
     * Applies the same not-found, inactive and visibility checks as findVisibleGroup, but answers
     * with an ErrorResponse body instead of throwing; on success it returns null.
     */
    @DeleteMapping(value = "/api/teams/{token}")
    @RequiresPermission(Permission.MANAGE_GROUPS_V2)
    public ErrorResponse deleteTeam(@PathVariable("token") UUID uid, LicenseServerUser user) {
        AccessGroup group = accessGroupRepository.findByToken(uid.toString());
        if (group == null) {
            logger.info("AccessGroup with token not found: {}", uid);
            return new ErrorResponse("Team not found.");
        }
        if (!group.isActive()) {
            logger.info("AccessGroup not active: {}", group);
            return new ErrorResponse("Team not found.");
        }
        if (!isVisibleTo(group, user)) {
            logger.info("AccessGroup not visible for user: {}", group);
            return new ErrorResponse("Team is not visible to user.");
        }

        // Managers are detached while the group still exists, because removeManager reads each
        // manager's group id; only then is the group deleted and the removal event logged.
        accessGroupService.prepareForRemoval(group);
        removeManagers(group);
        accessGroupRepository.deleteGroup(group);

        eventLogRepository.logEvent(EventType.ACCESS_TOKEN_REMOVAL, user, group);
        logger.info("{} was deleted.", group);
        logger.info("Token {} deleted.", uid);
        return null;
    }

    /**
     * Every manager is processed before the collection is cleared, since removeManager needs the
     * manager's group to update the lead's team list.
     */
    private void removeManagers(AccessGroup group) {
        for (AccessGroupManager manager : group.getManagers()) {
            removeManager(manager);
        }
        group.getManagers().clear();
    }

    // Deletes a pending team lead once they no longer lead any team
    private void removeManager(AccessGroupManager groupManager) {
        LicenseServerUser manager = userRepository.findUser(groupManager.getUserId());
        String email = manager.getEmail();
        // Leads that are not pending are never deleted here; the caller only unlinks them from the
        // group.
        if (!manager.isPending()) {
            logger.debug("Current team lead {} is not pending", email);
            return;
        }
        // Example: a pending lead with team ids 4 and 9 who is removed from team 4 is left with 9
        // and kept; one whose only team is 9 ends up with an empty set and is deleted.
        Collection<Long> teamIds = manager.getTeamIds();
        teamIds.remove(groupManager.getGroup().getId());
        if (teamIds.isEmpty()) {
            logger.info("As it was last team for the pending team lead, deleting user {}", email);
            userRepository.deleteUser(manager);
        } else {
            logger.debug("The pending team lead has more teams left, not deleting user {}", email);
        }
    }

    @PostMapping(value = "/rest/token/settings")
    @RequiresPermission(Permission.MANAGE_GROUPS_V2)
    @ResponseBody
    public JsonNode updateSettings(@Valid AccessGroupForm form, BindingResult result,
                                   LicenseServerUser user, HttpServletResponse response
    ) {
        return updateGroupSettings(form, result, false, user, response);
    }

    @PostMapping(value = "/rest/token/settings/validate")
    @RequiresPermission(Permission.MANAGE_GROUPS_V2)
    @ResponseBody
    public JsonNode validateSettings(@Valid AccessGroupForm form, BindingResult result,
                                     LicenseServerUser user, HttpServletResponse response
    ) {
        return updateGroupSettings(form, result, true, user, response);
    }

    /**
     * Both settings endpoints share this path; the validate-only branch answers as creation does
     * but never invites or saves.
     */
    private JsonNode updateGroupSettings(AccessGroupForm form, BindingResult result, boolean onlyValidate,
                                         LicenseServerUser user, HttpServletResponse response
    ) {
        logger.debug("updateSettings: onlyValidate: {} data: {}", onlyValidate, form);

        Pair<JsonNode, AccessGroup> data = updateGroup(form, result, user);
        if (data.getLeft() != null) {
            // currentTransactionStatus needs a transaction bound to the thread, which the
            // class-level Transactional supplies for this request.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            response.setStatus(HttpStatus.BAD_REQUEST.value());
            return data.getLeft();
        }

        AccessGroup group = data.getRight();
        String teamLeadEmail = form.getTeamLeadEmail();
        if (onlyValidate) {
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            // The answer uses the submitted name and lead email, so the client sees the result of
            // the edit before confirming it.
            boolean newUser = isNewUser(teamLeadEmail);
            return jsonConverter.toJson(buildValidationResponse(newUser, teamLeadEmail, form.getName()));
        } else {
            // Unlike creation, no event is logged for a settings update.
            InviteResult inviteSendResult = sendInvitation(group, teamLeadEmail, user);
            accessGroupRepository.saveGroup(group);

            logger.info("{} settings updated.", group);

            return jsonConverter.toJson(buildTeamResponse(group, teamLeadEmail, inviteSendResult));
        }
    }

    // Left holds the validation errors, right the updated group
    private Pair<JsonNode, AccessGroup> updateGroup(AccessGroupForm form, BindingResult result, LicenseServerUser user) {
        if (result.hasErrors()) {
            return Pair.of(errorsToJson(result, messageSource), null);
        }

        // findVisibleGroup throws AccessGroupException for a missing, inactive or hidden group, so
        // no field is changed on such a group.
        AccessGroup group = findVisibleGroup(form.getId(), user);
        // Uniqueness is checked only on a name change; an unchanged name would otherwise match the
        // group itself in existsByName.
        if (!group.getName().equals(form.getName())) {
            validateName(form, result);
        }

        // Fields are set on the managed entity before all checks finish; updateGroupSettings rolls
        // the transaction back when it returns errors or only validates, so they are not stored.
        group.setName(form.getName());
        group.setSubnetMask(form.getSubnetMask());

        // Tokens are matched by product: a product the group lacks gets a new AccessToken
        // appended, and an existing one is updated in place.
        for (AccessToken token : form.getTokens()) {
            AccessToken groupToken = group.getToken(token.getProduct());
            if (groupToken == null) {
                groupToken = new AccessToken();
                groupToken.setProduct(token.getProduct());
                group.getTokens().add(groupToken);
            }
            // Active is combined with OR, so the form can activate a product, but an already
            // active token stays active even when the form marks it inactive.
            groupToken.setActive(groupToken.isActive() || token.isActive());
            groupToken.setMaxUsers(token.getMaxUsers());
            // Example: maxUsers 5 on a token with 7 counted users fails 5 >= 7 and rejects the
            // field named by getTokenFieldName plus .maxUsers; the loop goes on, so every token
            // over its limit is reported.
            if (!isWithinMaxUsers(groupToken)) {
                String field = form.getTokenFieldName(token) + ".maxUsers";
                result.rejectValue(field, "maxUsers",
                        "Limit can't be less than currently active users.");
            }
        }

        // Name and max-user errors are collected together and returned as one errors JSON.
        if (result.hasErrors()) {
            return Pair.of(errorsToJson(result, messageSource), null);
        }

        return Pair.of(null, group);
    }

    /**
     * A new token has no id and so no users to count, and a null limit passes without counting;
     * otherwise the limit must be at least the current user count, so a limit of 7 with 7 users
     * passes.
     */
    private boolean isWithinMaxUsers(AccessToken token) {
        if (token.getId() == null || token.getMaxUsers() == null) {
            return true;
        }
        return (token.getMaxUsers() >= accessTokenRepository.countUsers(token.getId()));
    }

    /**
     * Returns a team's edit form as JSON after the same visibility checks used for updates; the
     * form is built with access to userRepository.
     */
    @GetMapping("/token/{id}")
    @ResponseBody
    public JsonNode getTeam(@PathVariable("id") long id, LicenseServerUser user) {
        AccessGroup group = findVisibleGroup(id, user);
        return jsonConverter.toJson(AccessGroupForm.from(group, userRepository));
    }

    /**
     * Checks run in order: existence, active flag, then visibility. Missing and inactive groups
     * both report Team not found., so callers cannot tell them apart.
     */
    @Nonnull
    private AccessGroup findVisibleGroup(Long id, LicenseServerUser user) {
        AccessGroup group = accessGroupRepository.findGroup(id);
        if (group == null) {
            logger.info("AccessGroup with id not found: {}", id);
            throw new AccessGroupException("Team not found.");
        }

        if (!group.isActive()) {
            logger.info("AccessGroup with not active: {}", group);
            throw new AccessGroupException("Team not found.");
        }

        if (!isVisibleTo(group, user)) {
            logger.info("AccessGroup not visible for user: {}", group);
            throw new AccessGroupException("Team is not visible to user.");
        }
        return group;
    }

    /**
     * Publishes a download event and records a TEAMS export, then builds the CSV from the same
     * editable-group filter as the list page and sends it as a file attachment.
     */
    @GetMapping("/teams.csv")
    public ResponseEntity<String> exportTeamsCsv(LicenseServerUser user) {
        eventPublisher.publish(new TeamsCsvDownloadedEvent(user));
        reportRepository.recordExport(ReportType.TEAMS);
        String content = csvService.toCsv(findEditableGroups(user));

        return ResponseEntity.ok()
                .header("Content-Disposition", "attachment; filename=" + buildExportFileName())
                .contentType(MediaTypes.TEXT_CSV)
                .body(content);
    }

    /**
     * Produces zt-license-server-teams-, then the current date as formatted by DateFormatter, then
     * .csv.
     */
    private String buildExportFileName() {
        return String.format("%s-%s.csv", "zt-license-server-teams", DateFormatter.format(new Date()));
    }

    private ModelAndView redirectToTeams() {
        return redirect("/teams");
    }

    /**
     * Holders of VIEW_GROUPS_V2 see every group; other users see only the groups they can edit.
     */
    private boolean isVisibleTo(AccessGroup group, LicenseServerUser user) {
        return user.hasPermission(Permission.VIEW_GROUPS_V2)
                || group.isEditableBy(user);
    }
}
