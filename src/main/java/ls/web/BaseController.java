/*
 * Base for controllers: it trims bound strings, turns field validation errors into a JSON object,
 * and builds redirect views.
 */
package ls.web;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Locale;

import javax.annotation.Resource;

import ls.util.JsonConverter;

import org.springframework.beans.propertyeditors.StringTrimmerEditor;
import org.springframework.context.MessageSource;
import org.springframework.validation.BindingResult;
import org.springframework.validation.FieldError;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.servlet.ModelAndView;

abstract class BaseController {

    /**
     * Available to subclasses for turning response objects into JSON.
     */
    @Resource
    protected JsonConverter jsonConverter;

    // A blank form field binds as null, so an empty team lead email means "no lead".
    @InitBinder
    protected void initBinder(WebDataBinder binder) {
        // Applies to every String field bound by controllers that extend this class.
        binder.registerCustomEditor(String.class, new StringTrimmerEditor(true));
    }

    /**
     * Produces {"errors": {field: message}}, with messages resolved in the server's default locale
     * rather than the request's; if one field has several errors, the last one wins because put
     * replaces the earlier one.
     */
    protected JsonNode errorsToJson(BindingResult result, MessageSource messageSource) {
        ObjectNode errors = JsonNodeFactory.instance.objectNode();
        for (FieldError error : result.getFieldErrors()) {
            errors.put(error.getField(), messageSource.getMessage(error, Locale.getDefault()));
        }
        return JsonNodeFactory.instance.objectNode().set("errors", errors);
    }

    protected ModelAndView redirect(String path) {
        // Spring's redirect: prefix makes the view send the client to path.
        return new ModelAndView("redirect:" + path);
    }
}
