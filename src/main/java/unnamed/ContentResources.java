package unnamed;

/**
 * What a screen loaded for its content, released together when the screen goes. The route screen
 * loads nothing that needs it, so there is nothing to release.
 */
public class ContentResources {

    public void release() {
    }
}
