/*
 * Formats Kotlin Duration timestamps as text. Each one is converted to whole milliseconds and
 * formatted with one of two English-locale SimpleDateFormat patterns, one without a UTC offset and
 * one with it.
 */
package pellevan.shared.support;

import java.text.SimpleDateFormat;
import java.util.Locale;

import pellevan.shared.util.KotlinValues;

import pellevan.shared.common.DateTimeFormatter;

public final class IsoDateTimeFormatter implements DateTimeFormatter {
  public final SimpleDateFormat localFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
  /**
   * The XXX pattern appends the offset in a form such as +02:00, or Z at UTC.
   */
  public final SimpleDateFormat zonedFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss XXX", Locale.ENGLISH);

  @Override
  public final String formatRaw(long timestamp) {
    return this.localFormat.format(KotlinValues.inWholeMilliseconds(timestamp));
  }

  @Override
  public final String formatRawWithTimezone(long timestamp) {
    return this.zonedFormat.format(KotlinValues.inWholeMilliseconds(timestamp));
  }
}
