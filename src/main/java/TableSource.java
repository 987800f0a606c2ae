public interface TableSource {

    TableHolder getTable();

    boolean fill(int[] metrics);

    boolean isFull();

    boolean isEmpty();
}
