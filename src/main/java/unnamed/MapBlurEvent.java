package unnamed;

/** Sticky event: whether the sidebar header shows the profile menu (blurred map) or the normal menu. */
public class MapBlurEvent {
    public boolean blurred;
}
