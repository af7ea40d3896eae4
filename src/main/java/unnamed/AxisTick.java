package unnamed;

/**
 * One labelled tick of an elevation profile axis: where it sits along the axis (0..1) and the
 * value printed at it (km or mi along the distance axis, m or ft up the elevation axis).
 */
public class AxisTick {

    private final float position;
    private final Number value;

    public AxisTick(float position, Number value) {
        this.position = position;
        this.value = value;
    }

    public float getPosition() {
        return position;
    }

    public Number getValue() {
        return value;
    }
}
