public interface EntrySource extends ListSource
{
    ValueEntry[] getEntries();
}
