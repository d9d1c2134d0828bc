/*
 * Immutable holder of a name, a numeric code and a detail string.
 */
package pellevan.saykit.core;

public final class CodedMessage {

    public final int code;
    public final String name;
    public final String detail;

    /**
     * Takes the name before the code, though the fields are declared code first.
     */
    public CodedMessage(String name, int code, String detail) {
        this.code = code;
        this.name = name;
        this.detail = detail;
        return;
    }

}
