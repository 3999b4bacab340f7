/*
 * Builds two shared Spec constants once in a static block, each from a fixed int, a
 * PinButtonContent entry and false.
 */
package app.motion;

import app.runtime.Spec;

public abstract class SpringSpecs {
    public static final Spec fastSpring;
    public static final Spec slowSpring;

    static {
        PinButtonContent content = PinButtonContent.cancelButton;
        fastSpring =
                new Spec(1184056179, content, false);
        content = PinButtonContent.retryButton;
        slowSpring =
                new Spec(-1851340786, content, false);
    }

}
