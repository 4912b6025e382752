/*
 * Fills, once, an int array indexed by CacheStatus ordinal, where seven listed ordinals get case
 * numbers 1 to 7. Slots that are not listed keep 0. Ordinals 2 to 5 do not map in order: ordinal 5
 * gets 3, and ordinals 2, 3 and 4 get 4, 5 and 6.
 */
package app.chat;

import app.messaging.CacheStatus;
import app.messaging.Sky;

// Ordinal-to-case lookup tables used by switch statements over the messaging enums.
public abstract class EnumSwitchMap2 {
    /**
     * Its length equals the number of CacheStatus constants, and it is assigned at the end of the
     * static block.
     */
    public static final int[] $SwitchMap$app$messaging$MessageStatus;

    static {
        // Index 6 is written, so CacheStatus needs at least seven constants for the initializer to
        // complete.
        int[] statusOrdinals = new int[CacheStatus.values().length];
        try {
            statusOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 5 maps to case 3, ahead of ordinals 2 to 4.
            statusOrdinals[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            statusOrdinals[2] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            statusOrdinals[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            statusOrdinals[4] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            statusOrdinals[6] = 7;
        } catch (NoSuchFieldError e) {}
        // It is filled with 1 to 8 at indexes 0 to 7, so Sky needs at least eight constants.
        int[] kindOrdinals = new int[Sky.values().length];
        try {
            kindOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[6] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            kindOrdinals[7] = 8;
        } catch (NoSuchFieldError e) {}
        // Only the CacheStatus table is published.
        $SwitchMap$app$messaging$MessageStatus = statusOrdinals;
    }
}
