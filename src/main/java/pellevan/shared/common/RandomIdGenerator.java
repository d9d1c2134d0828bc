package pellevan.shared.common;

import java.util.concurrent.ThreadLocalRandom;

public final class RandomIdGenerator implements IdGenerator {
    public static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyz";

    // Each character is drawn on its own from lowercase letters and digits.
    @Override
    public String generate(int length) {
        // Length 0 gives an empty id; a negative length makes this StringBuilder throw.
        StringBuilder id = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // All 36 characters are equally likely; for example, 8 characters give 36^8, about 2.8
            // trillion, ids.
            id.append(ALPHABET.charAt(ThreadLocalRandom.current().nextInt(ALPHABET.length())));
        }
        return id.toString();
    }
}
