/**
 * Shell sort over the first part of an array of SortItem instances.
 * Changes the input array.
 */

public class ArraySorter {
	/**
	 * sort the first total elements in the array
	 * @param items input and output array
	 * @param total number of elements to be sorted
	 */
	public static void sort(final SortItem []items,int total){
		/* shell sort algorithm, halving the gap each pass */
		int gap;
		for (gap = total >> 1; gap >= 1; gap = gap >> 1) {
			for (int i = gap; i < total; i++) {
				final SortItem item = items[i];
				int j = i;
				//look back and shift (back) the elements if needed
				while (j >= gap && item.isBefore(items[j - gap])) {
					items[j] = items[j - gap];
					j -= gap;
				}
				items[j] = item;
			}
		}
	}
}
