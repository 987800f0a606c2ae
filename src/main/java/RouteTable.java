/*
 * Decodes and encodes a list of routes in one of two forms, chosen by a leading flag. With the
 * flag clear, a 5-bit width comes first, then a count in that many bits, then that many entries.
 * With the flag set, each entry is followed by a flag that is set when another entry follows, so
 * this form always holds at least one entry.
 */
import java.util.Hashtable;
import java.util.Vector;

public class RouteTable
{
    private RouteEntry[] entries;
    private int count;

    public RouteTable(final BitBuffer reader, final ConfigHeader header, final Hashtable nodeTable) throws ParseException {
        if (!reader.readFlag()) {
            final int declared = reader.readBits(reader.readBits(5));
            final Vector entryList = new Vector();
            for (int i = 0; i < declared; ++i) {
                entryList.addElement(new RouteEntry(reader, header, nodeTable));
            }
            this.count = entryList.size();
            this.entries = new RouteEntry[this.count];
            entryList.copyInto(this.entries);
        }
        else {
            final Vector entryList = new Vector();
            while (true) {
                entryList.addElement(new RouteEntry(reader, header, nodeTable));
                if (!reader.readFlag()) {
                    break;
                }
            }
            this.count = entryList.size();
            this.entries = new RouteEntry[this.count];
            entryList.copyInto(this.entries);
        }
    }

    public void writeEntries(final BitBuffer reader, final ConfigHeader header, final Hashtable nodeTable) {
        if (this.count == 0) {
            // counted form with a count of 0
            reader.writeFlag(false);
            reader.writeBits(0, 5);
            return;
        }
        reader.writeFlag(true);
        // For example, three entries are written as true, e0, true, e1, true, e2, false, and the
        // reader's loop stops at the final false. The writer uses the flagged form for every table
        // that is not empty.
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

    public RouteEntry[] getEntries() {
        return this.entries;
    }
}
