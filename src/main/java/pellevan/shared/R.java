package pellevan.shared;

public final class R {
  private R() {
    super();
  }

  public static final class drawable {
    public static final int sg_close = 2131231476;

    public static final int sg_logo = 2131231477;

    public static final int sg_reload = 2131231478;

    private drawable() {
    }
  }

  public static final class id {
    public static final int sg_close_button = 2131362794;

    public static final int sg_error_container = 2131362795;

    public static final int sg_logo_image = 2131362796;

    public static final int sg_progress = 2131362797;

    public static final int sg_reload_button = 2131362798;

    public static final int sg_web_view_container = 2131362799;

    private id() {
    }
  }

  public static final class layout {
    public static final int sg_catalogue = 2131558762;

    private layout() {
    }
  }

  public static final class style {
    public static final int sg_catalogue = 2131952498;

    private style() {
    }
  }
}
