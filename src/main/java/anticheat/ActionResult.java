package anticheat;

public final class ActionResult {
    private boolean first;
    private boolean second;

    public ActionResult(boolean alpha, boolean beta) {
        this.first = alpha;
        this.second = beta;
    }

    public final boolean isFirst() {
        return this.first;
    }

    public final boolean isSecond() {
        return this.second;
    }

    public final void setFirst(boolean value) {
        this.first = value;
    }

    public final void setSecond(boolean value) {
        this.second = value;
    }

    public record Snapshot(int prevX, int prevY, Object rawPosition) {
    }
}
