/*
 * A Resource implementation that pairs a String name with an okhttp HttpUrl, both final.
 */
package pellevan.saypromo.internal;

import okhttp3.HttpUrl;

public final class UrlResource implements Resource {
  public final String name;
  public final HttpUrl url;

  public UrlResource(final String name, final HttpUrl url) {
    this.name = name;
    this.url = url;
  }
}
