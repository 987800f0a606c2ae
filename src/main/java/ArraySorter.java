/**
 * Shell sort over the first part of an array of SortItem instances.
 * Changes the input array.
 */

public class ArraySorter {
	/**
	 * sort the first total elements in the array
	 * @param s input and output array
	 * @param total number of elements to be sorted
	 */
	public static void sort(final SortItem []s,int total){
		/* shell sort algorithm, halving the gap each pass */
		int h;
		for (h = total >> 1; h >= 1; h = h >> 1) {
			for (int i = h; i < total; i++) {
				final SortItem e = s[i];
				int j = i;
				//look back and shift (back) the elements if needed
				while (j >= h && e.isBefore(s[j - h])) {
					s[j] = s[j - h];
					j -= h;
				}
				s[j] = e;
			}
		}
	}
}
