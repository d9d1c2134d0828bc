package pellevan.saypromo.internal;

/**
 * The web player's size spec: the page fills the screen.
 */
public final class WebSizeSpec implements SizeSpec {

    /**
     * The only instance; the class holds no state, so one is shared.
     */
    public static final WebSizeSpec INSTANCE = new WebSizeSpec();
}
