package app.model;

/**
 * Turns a play state (1 idle, 2 preparing, 3 playing, 4 paused) into its ordinal, state - 1.
 */
public class PlayState {
    /**
     * For example, playing (3) gives 2, and idle (1) gives 0.
     */
    public static int ordinal(int state) {
        return state - 1;
    }
}
