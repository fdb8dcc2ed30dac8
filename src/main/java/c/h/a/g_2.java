package c.h.a;

/**
 * Turns a play state (1 idle, 2 preparing, 3 playing, 4 paused) into its ordinal, state - 1.
 */
public class g_2 {
    public static int b(int state) {
        return state - 1;
    }
}
