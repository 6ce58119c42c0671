package anticheat;

public final class BooleanPair {
    private boolean first;
    private boolean second;

    public BooleanPair(boolean alpha, boolean beta) {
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
}
