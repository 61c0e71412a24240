package app.status;

/**
 * Two values posted together, such as a request state and its code.
 */
public class StatusPair<A, B> {
    public final A first;
    public final B second;

    public StatusPair(A first, B second) {
        this.first = first;
        this.second = second;
    }
}
