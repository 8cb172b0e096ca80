package unnamed;

/**
 * Told when a wheel spin stops on its target slice.
 */
public interface WheelListener {

    /**
     * HomeFragment shows the latest spin reply's message here, so the reply must store it before
     * the spin starts.
     */
    void onTargetReached();
}
