/*
 * An immutable record that ties a local File to an okhttp HttpUrl and a long size, all three fixed
 * at construction.
 */
package pellevan.saypromo.internal;

import java.io.File;

import okhttp3.HttpUrl;

public final class FileDownload {
  public final File file;
  public final HttpUrl url;
  public final long size;

  public FileDownload(final File file, final HttpUrl url, final long size) {
    this.file = file;
    this.url = url;
    this.size = size;
  }
}
