/*
 * choosePlan walks a ladder of step sizes and picks the first whose target leaves room for the
 * message plus the 9 bytes of an empty pad member. packMessage asks a filler source for exactly
 * that many characters and checks that they are single-byte alphanumerics. It then splices them in
 * through pad and verifies that the result hits the target. randomAlphanumeric produces such
 * filler from the shared SecureRandom.
 */
package app.model;

import app.fragment.Strings;
import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlin.ranges.IntRange;
import kotlin.collections.IntIterator;
import kotlin.text.StringsKt;

/**
 * Pads a JSON message to a target size picked from a ladder of steps.
 *
 * A "pad" field of random alphanumeric filler is added to the JSON object so
 * that the finished message is exactly the target length. A sealed message
 * gets a smaller target than a plain one for the same step.
 */
public final class MessagePadder {
    public static final MessagePadder INSTANCE = new MessagePadder();
    public static final SecureRandom random = new SecureRandom();
    /**
     * Default ladder of two steps; for a plain message their targets are 12288 and 49152 bytes.
     */
    public static final List<Integer> LADDER = CollectionsKt.listOf(new Integer[]{16384, 65536});
    /** Power-of-two steps from 64 KiB, followed by 10 MiB. */
    public static final List EXTENDED_LADDER;

    static {
        IntRange range = RangesKt.until(0, 8);
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
        IntIterator it = range.iterator();
        while (it.hasNext()) {
            arrayList.add(65536 << it.nextInt());
        }
        EXTENDED_LADDER = CollectionsKt.plus(arrayList, 10485760);
    }

    public static byte[] pad(String str, byte[] gson) {
        // Input must be longer than two bytes, start with '{' (123) and end with '}' (125);
        // anything else ends in MessageTooLargeException.
        if (gson.length > 2 && gson[0] == 123) {
            if (gson.length == 0) {
                throw new NoSuchElementException("Array is empty.");
            }
            if (gson[gson.length - 1] == 125) {
                byte[] bytes = Strings.concat(",\"pad\":\"", str, "\"}").getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                // Drops the closing brace, then appends the pad member and a new brace, so the
                // output grows by filler length + 9: for {"a":1} (7 bytes) and filler "xy" the
                // result is 18 bytes.
                return ArraysKt.plus(ArraysKt.copyOfRange(gson, 0, gson.length - 1), bytes);
            }
        }
        throw new MessageTooLargeException();
    }

    public static int payloadSize(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        byte[] bytes = WireCodec.jsonQuote(str).getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        // Measures text by its JSON-quoted UTF-8 form, so any escapes jsonQuote adds are counted;
        // the 2 removed bytes are taken as the enclosing quotes, and the result never drops below
        // 0.
        return Math.max(0, bytes.length - 2);
    }

    public static boolean isAlphanumeric(String str) {
        for (int i = 0; i < str.length(); i++) {
            if (!StringsKt.contains("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789", str.charAt(i), false)) {
                return false;
            }
        }
        return true;
    }

    public static Pair packMessage(byte[] message, SealMode sealMode, List list, Function1 fillerSource) {
        Intrinsics.checkNotNullParameter(list, "ladder");
        SendPlan choosePlan = choosePlan(message.length, sealMode, list);
        int fillerLength = choosePlan.n;
        String str = (String) fillerSource.invoke(fillerLength);
        byte[] bytes = str.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
        // The UTF-8 byte length must equal the planned n and every character must be alphanumeric.
        // Each character is then one byte needing no JSON escaping, so the length arithmetic in
        // pad holds.
        if (bytes.length != fillerLength || !isAlphanumeric(str)) {
            throw new MessageTooLargeException();
        }
        byte[] pad = pad(str, message);
        if (pad.length != choosePlan.target) {
            throw new MessageTooLargeException();
        }
        return new Pair(pad, choosePlan);
    }

    public static SendPlan choosePlan(int size, SealMode sealMode, List list) {
        Intrinsics.checkNotNullParameter(list, "ladder");
        // the first step with room for the message wins
        for (Number number : (List<Number>) list) {
            int step = number.intValue();
            // Steps are validated only as they are reached, so a bad step after the chosen one is
            // never checked.
            if (step <= 0 || step % 16 != 0) {
                throw new IllegalArgumentException("a ladder step must be a multiple of 16");
            }
            // Example for step 16384: target 12288; quarter (12288 - 68) / 4 = 3055; sealed target
            // 3055 * 3 - 16 = 9149.
            int target = (step / 4) * 3;
            int quarter = (target - 68) / 4;
            int sealedTarget = (quarter * 3) - 16;
            if (sealMode == SealMode.SEALED) {
                target = sealedTarget;
            }
            // 9 is the length of an empty pad member. A 1000-byte plain message on step 16384 gets
            // 12288 - 1000 - 9 = 11279 filler bytes; a negative result moves on to the next step.
            int fillerLength = (target - size) - 9;
            if (fillerLength >= 0) {
                return new SendPlan(step, target, fillerLength);
            }
        }
        // Reached when no step fits, including an empty ladder.
        throw new ValidationException("Too long to send as a message. Send it as a file.");
    }

    public static String randomAlphanumeric(int length) {
        StringBuilder sb = new StringBuilder(length);
        while (sb.length() < length) {
            // Draws 16 bytes more than still needed, capped at 65536 per round, since rejected
            // bytes yield no character.
            int min = Math.min(65536, (length - sb.length()) + 16);
            byte[] randomBytes = new byte[min];
            SecureRandom secureRandom = random;
            secureRandom.nextBytes(randomBytes);
            for (int index = 0; index < min; index++) {
                int value = randomBytes[index] & 255;
                // Only bytes 0..247 are used: 248 is 4 × 62, so value % 62 spreads accepted bytes
                // evenly over the 62 characters; the outer loop draws again if still short.
                if (value < 248 && sb.length() < length) {
                    sb.append("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789".charAt(value % 62));
                }
            }
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }
}
