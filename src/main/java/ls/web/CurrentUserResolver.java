/*
 * Authenticates each request before its handler runs and supplies the authenticated user to
 * controller parameters of type LicenseServerUser. preHandle reads the Authorization header, looks
 * the user up by email, enforces any RequiresPermission on the handler method, and stores the user
 * as a request attribute; resolveArgument later reads that attribute back. The two roles depend on
 * this order, since the argument resolver only returns what the interceptor stored.
 */
package ls.web;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import ls.repository.UserRepository;
import ls.repository.model.LicenseServerUser;
import ls.web.annotation.RequiresPermission;

import org.springframework.core.MethodParameter;
import org.springframework.http.HttpHeaders;
import org.springframework.stereotype.Component;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * Sign-in stand-in: HTTP Basic "email:secret" checked against the users table, kept for the request.
 */
@Component
public class CurrentUserResolver implements HandlerInterceptor, HandlerMethodArgumentResolver {

    /**
     * Using the class name as the attribute key keeps it apart from other request attributes.
     */
    private static final String ATTRIBUTE = CurrentUserResolver.class.getName();

    @Resource
    private UserRepository userRepository;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws IOException {
        LicenseServerUser user = authenticate(request.getHeader(HttpHeaders.AUTHORIZATION));
        // Missing, malformed or wrong credentials all get 401 with a Basic challenge, and the
        // handler is not called.
        if (user == null) {
            response.setHeader(HttpHeaders.WWW_AUTHENTICATE, "Basic realm=\"ls\"");
            response.sendError(HttpServletResponse.SC_UNAUTHORIZED);
            return false;
        }
        // Only controller methods carry the annotation; other handlers, such as static resources,
        // skip the permission check.
        RequiresPermission required = handler instanceof HandlerMethod
                ? ((HandlerMethod) handler).getMethodAnnotation(RequiresPermission.class) : null;
        if (required != null && !user.hasPermission(required.value())) {
            // An authenticated user without the required permission gets 403.
            response.sendError(HttpServletResponse.SC_FORBIDDEN);
            return false;
        }
        request.setAttribute(ATTRIBUTE, user);
        return true;
    }

    private LicenseServerUser authenticate(String header) {
        // The scheme match is case-sensitive and needs exactly one space after Basic.
        if (header == null || !header.startsWith("Basic ")) {
            return null;
        }
        // Splits at the first colon only, so a secret may contain colons; e.g. "user:pa:ss" gives
        // email "user" and secret "pa:ss". Invalid Base64 makes the decoder throw
        // IllegalArgumentException.
        String[] credentials = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8).split(":", 2);
        LicenseServerUser user = credentials.length == 2 ? userRepository.findByEmail(credentials[0]) : null;
        // Pending users are refused even with the right secret.
        return user != null && !user.isPending() && credentials[1].equals(user.getSecret()) ? user : null;
    }

    @Override
    public boolean supportsParameter(MethodParameter parameter) {
        // Matches the exact type only, not subclasses.
        return LicenseServerUser.class.equals(parameter.getParameterType());
    }

    @Override
    public Object resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
                                  NativeWebRequest webRequest, WebDataBinderFactory binderFactory) {
        // Returns null if preHandle did not store a user for this request, e.g. on the excluded
        // /error path.
        return webRequest.getAttribute(ATTRIBUTE, RequestAttributes.SCOPE_REQUEST);
    }
}
