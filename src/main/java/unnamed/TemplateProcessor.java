package unnamed;

/**
 * One step of filling a detail page template: takes the HTML and returns it changed.
 */
public interface TemplateProcessor {

    String process(String html);
}
