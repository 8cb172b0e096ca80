package unnamed;

/**
 * One slice of the lucky wheel: the colour its arc is painted in.
 */
public class WheelItem {

    /**
     * An ARGB int; HomeFragment's 0xFFE53935 has alpha 0xFF, fully opaque.
     */
    public int color;

    public WheelItem(int color) {
        this.color = color;
    }
}
