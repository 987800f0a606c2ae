import java.util.Enumeration;
import java.util.Hashtable;

public class KeyedCache {

    private Hashtable entries = new Hashtable(89);
    private int changes = 0;
    private int flushedChanges = 0;

    public KeyedCache() {
    }

    public synchronized void put(int key, Loader slot) {
        this.entries.put(new Integer(key), slot);
        ++this.changes;
    }

    public synchronized Loader get(int key) {
        return (Loader) this.entries.get(new Integer(key));
    }

    public synchronized boolean flushAll() {
        Enumeration e = this.entries.elements();

        while (e.hasMoreElements()) {
            ((Loader) e.nextElement()).flush();
        }

        this.flushedChanges = this.changes;
        return this.changes != 0;
    }

    public synchronized Player create(int key) {
        Player p = new Player();
        this.entries.put(new Integer(key), p);
        ++this.changes;
        return p;
    }

    public synchronized void remove(int key) {
        this.entries.remove(new Integer(key));
        ++this.changes;
    }

    public synchronized void commit() {
        Enumeration e = this.entries.elements();

        while (e.hasMoreElements()) {
            ((Loader) e.nextElement()).commit();
        }

        this.changes -= this.flushedChanges;
    }
}
