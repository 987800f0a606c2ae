/**
 * Gives a list's elements as an IntElement array; IntList.copyFrom reads it.
 */
public interface IntListSource extends ListSource
{
    IntElement[] getEntries();
}
