/*
 * An IntUnaryOperator that turns ASCII lower-case letter codes into upper case, e.g. 0x61 into
 * 0x41; every mode takes the same branch.
 */
package search;

import java.util.function.IntUnaryOperator;

public final class UpperCaseOperator implements IntUnaryOperator {
    public final int mode;

    public UpperCaseOperator(int mode) {
        this.mode = mode;
    }
    
    // Clears the ASCII lower-case bit
    @Override
    public final int applyAsInt(int value) {
        switch (mode) {
            default:
                return value & (~0x20);
        }
    }
}
