import java.util.Hashtable;
import java.util.Vector;

public class EntryTable
{
    private TableEntry[] entries;
    private int count;

    public EntryTable(final BitReader reader, final ConfigHeader header, final Hashtable nodeTable) throws ParseException {
        if (!reader.readFlag()) {
            final int declared = reader.readBits(reader.readBits(5));
            final Vector entryList = new Vector();
            for (int i = 0; i < declared; ++i) {
                entryList.addElement(new TableEntry(reader, header, nodeTable));
            }
            this.count = entryList.size();
            this.entries = new TableEntry[this.count];
            entryList.copyInto(this.entries);
        }
        else {
            final Vector entryList = new Vector();
            while (true) {
                entryList.addElement(new TableEntry(reader, header, nodeTable));
                if (!reader.readFlag()) {
                    break;
                }
            }
            this.count = entryList.size();
            this.entries = new TableEntry[this.count];
            entryList.copyInto(this.entries);
        }
    }

    public void writeEntries(final BitReader reader, final ConfigHeader header, final Hashtable nodeTable) {
        if (this.count == 0) {
            // counted form with a count of 0
            reader.writeFlag(false);
            reader.writeBits(0, 5);
            return;
        }
        reader.writeFlag(true);
        for (int i = 0; i < this.count - 1; ++i) {
            this.entries[i].writeTo(reader, header, nodeTable);
            reader.writeFlag(true);
        }
        this.entries[this.count - 1].writeTo(reader, header, nodeTable);
        reader.writeFlag(false);
    }

    public int getCount() {
        return this.count;
    }

    public TableEntry[] getEntries() {
        return this.entries;
    }
}
