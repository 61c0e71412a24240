package app.chat.model;

/** One body of a custom chat message: the payload it carries. */
public class ResultHolder<T> {

    public T payload;

    public T getPayload() {
        return payload;
    }
}
