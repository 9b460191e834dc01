package io.anyline2.plugin;

/**
 * The states of a {@link ScanPlugin}: 1 = started and running, 2 = started and paused, 3 = stopped.
 */
final class PluginState {
    /**
     * Any other value, 3 included, counts as neither started nor running.
     */
    static final int RUNNING = 1;
    static final int PAUSED = 2;

    private PluginState() {
    }

    static boolean isStarted(int state) {
        return state == RUNNING || state == PAUSED;
    }

    static boolean isRunning(int state) {
        return state == RUNNING;
    }
}
