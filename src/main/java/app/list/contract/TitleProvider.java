package app.list.contract;

/** A row of an index list: the title whose first letter files it under the index. */
public interface TitleProvider {
    String getTitle();
}
