/*
 * Declares a callable that runs with positional or mapped arguments and reports its parameters,
 * return type, visibility and modifiers.
 */
package ej;

import java.util.List;
import java.util.Map;

public interface b_2 extends a_2 {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    l_2 getReturnType();

    List getTypeParameters();

    m_2 getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
