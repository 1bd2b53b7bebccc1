package app.source;

/**
 * indexed item source
 */
public interface IndexedSource {

    int count();

    int itemAt(int index);
}
