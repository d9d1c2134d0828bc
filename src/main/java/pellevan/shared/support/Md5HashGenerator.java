/*
 * Returns the lowercase hex MD5 of the string's UTF-8 bytes, computed with okio ByteString.
 */
package pellevan.shared.support;

import okio.ByteString;

import pellevan.shared.common.Md5Generator;

public final class Md5HashGenerator implements Md5Generator {
  @Override
  public final String generate(String value) {
    return ByteString.Companion.encodeUtf8(value).md5().hex();
  }
}
