/*
 * Carries two decisions about an event, cancel and notify, each of which can be changed after
 * construction.
 */
package anticheat;

public final class ActionResult {
    private boolean cancel;
    private boolean notify;

    public ActionResult(boolean cancel, boolean notify) {
        this.cancel = cancel;
        this.notify = notify;
    }

    public final boolean shouldCancel() {
        return this.cancel;
    }

    public final boolean shouldNotify() {
        return this.notify;
    }

    public final void setCancel(boolean value) {
        this.cancel = value;
    }

    public final void setNotify(boolean value) {
        this.notify = value;
    }

    /**
     * EventModule.readSnapshot fills this from the packet fields named by DataKeys PREV_X, PREV_Y
     * and RAW_POSITION.
     */
    public record Snapshot(int prevX, int prevY, Object rawPosition) {
    }
}
