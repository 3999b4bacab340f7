/*
 * Gives each known L02PushDiv constant a fixed case number from 1 to 3, indexed by its ordinal, so
 * a switch can branch on an int.
 */
package search;

import jp.bravevel.shopchannel.models.L02PushDiv;

/**
 * Ordinal lookup table used by switches over {@link L02PushDiv}.
 */
public abstract class PushDivMapper {
    /**
     * Sized to all constants; any ordinal not set below stays 0.
     */
    public static final int[] $SwitchMap$jp$bravevel$shopchannel$models$L02PushDiv = new int[L02PushDiv.values().length];

    static {
        // Each entry is set in its own try, so a constant missing at run time leaves only its own
        // slot at 0.
        try {
            $SwitchMap$jp$bravevel$shopchannel$models$L02PushDiv[L02PushDiv.RECOMMEND_PUSH.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$jp$bravevel$shopchannel$models$L02PushDiv[L02PushDiv.FAVORITE_PUSH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$jp$bravevel$shopchannel$models$L02PushDiv[L02PushDiv.OTHER_PUSH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
