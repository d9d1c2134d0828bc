/*
 * Builds, once at class load, the lookup table used by switches over SayKitLanguage. Indexing by a
 * language's ordinal gives a case number from 1 to 18, assigned in the alphabetical order of the
 * listed names, or 0 for any constant not listed. Each assignment is guarded on its own, so one
 * missing constant leaves only its own slot at 0.
 */
package pellevan.saykit.core;

import pellevan.saykit.SayKitLanguage;

// Maps SayKitLanguage ordinals to switch case indices.
public abstract class LanguageSwitchHolder {
    public static final int[] $SwitchMap$pellevan$saykit$SayKitLanguage;

    static {
        // Sized from allLanguages(), so every listed ordinal must be below that length. Slots
        // start at 0, which matches no case and sends a switch to its default branch.
        int[] map = new int[SayKitLanguage.allLanguages().length];
        // NoSuchFieldError is raised when the SayKitLanguage class loaded at runtime lacks this
        // constant; the slot then stays 0 and the remaining assignments still run.
        try {
            // For example, if Arabic has ordinal 0, map[0] becomes 1 and a switch on Arabic jumps
            // to its first case.
            map[SayKitLanguage.Arabic.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.Chinese.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.English.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.French.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.German.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.Hindi.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.Indonesian.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.Italian.ordinal()] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.Japanese.ordinal()] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.Korean.ordinal()] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.Polish.ordinal()] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.Portuguese.ordinal()] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.Russian.ordinal()] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.Spanish.ordinal()] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.Thai.ordinal()] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.Turkish.ordinal()] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.Ukrainian.ordinal()] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[SayKitLanguage.Vietnamese.ordinal()] = 18;
        } catch (NoSuchFieldError e) {
        }
        // Assigned only after every slot is filled, and class initialization completes before any
        // reader can see the field.
        $SwitchMap$pellevan$saykit$SayKitLanguage = map;
    }
}
