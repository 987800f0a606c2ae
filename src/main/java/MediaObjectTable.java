/*
 * Maps object descriptor ids to MediaObjects in a synchronized Hashtable and counts the changes to
 * the map. flushAll flushes every entry and records the current count. commit commits every entry
 * and subtracts that recorded count, so changes made between the two calls stay counted for the
 * next round.
 */
import java.util.Enumeration;
import java.util.Hashtable;

public class MediaObjectTable {

    private Hashtable entries = new Hashtable(89);
    private int changes = 0;
    private int flushedChanges = 0;

    public MediaObjectTable() {
    }

    public synchronized void put(int key, MediaObject slot) {
        this.entries.put(new Integer(key), slot);
        ++this.changes;
    }

    public synchronized MediaObject get(int key) {
        return (MediaObject) this.entries.get(new Integer(key));
    }

    public synchronized boolean flushAll() {
        Enumeration e = this.entries.elements();

        while (e.hasMoreElements()) {
            ((MediaObject) e.nextElement()).flush();
        }

        this.flushedChanges = this.changes;
        // True while any change is not yet cleared by a commit.
        return this.changes != 0;
    }

    public synchronized SceneObject create(int key) {
        SceneObject p = new SceneObject();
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
            ((MediaObject) e.nextElement()).commit();
        }

        // Example: 3 changes before flushAll and 1 during drawing leave changes at 1 after commit.
        this.changes -= this.flushedChanges;
    }
}
