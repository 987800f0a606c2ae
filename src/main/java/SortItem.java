/**
 * An item that ArraySorter can order.
 */
public interface SortItem {

    /** True when this item comes strictly before the other. */
    boolean isBefore(SortItem other);
}
