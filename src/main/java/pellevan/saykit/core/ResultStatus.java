/*
 * Status type implemented here by UnknownCode, which carries an integer code.
 */
package pellevan.saykit.core;

public interface ResultStatus {
}
