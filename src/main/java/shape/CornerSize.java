package shape;

import unit.HttpMethod;

public interface CornerSize {
    /**
     * j is a packed size whose smaller dimension percent sizes use. Absolute sizes ignore it.
     */
    float toPixels(long j, HttpMethod httpMethod);
}
