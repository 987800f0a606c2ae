import java.util.Enumeration;
import java.util.Hashtable;

public class KeyedCache {

    private Hashtable entries = new Hashtable(89);
    private int count = 0;
    private int pendingCount = 0;

    public KeyedCache() {
    }

    public synchronized void put(int key, Loader slot) {
        this.entries.put(new Integer(key), slot);
        ++this.count;
    }

    public synchronized Loader get(int key) {
        return (Loader) this.entries.get(new Integer(key));
    }

    public synchronized boolean flushAll() {
        Enumeration e = this.entries.elements();

        while (e.hasMoreElements()) {
            ((Loader) e.nextElement()).flush();
        }

        this.pendingCount = this.count;
        return this.count != 0;
    }

    public synchronized Player create(int key) {
        Player p = new Player();
        this.entries.put(new Integer(key), p);
        ++this.count;
        return p;
    }

    public synchronized void remove(int key) {
        this.entries.remove(new Integer(key));
        ++this.count;
    }

    public synchronized void commit() {
        Enumeration e = this.entries.elements();

        while (e.hasMoreElements()) {
            ((Loader) e.nextElement()).commit();
        }

        this.count -= this.pendingCount;
    }
}
