public interface EntrySource extends TaggedItem
{
    ValueEntry[] getEntries();
}
