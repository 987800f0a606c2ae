public abstract class EventFactory
{
    public static Class deleteValueRecordClass;
    public static Class deleteValueEventClass;
    public static Class insertValueRecordClass;
    public static Class insertValueEventClass;
    public static Class replaceValueRecordClass;
    public static Class replaceValueEventClass;
    public static Class deleteNodeRecordClass;
    public static Class deleteNodeEventClass;
    public static Class insertNodeRecordClass;
    public static Class insertNodeEventClass;
    public static Class replaceNodeRecordClass;
    public static Class replaceNodeEventClass;
    public static Class deleteRouteRecordClass;
    public static Class deleteRouteEventClass;
    public static Class insertRouteRecordClass;
    public static Class insertRouteEventClass;
    public static Class replaceRouteRecordClass;
    public static Class replaceRouteEventClass;
    public static Class replaceFieldRecordClass;
    public static Class replaceFieldEventClass;
    public static Class replaceSceneRecordClass;
    public static Class replaceSceneEventClass;
    public long timestamp;
    public Record record;

    public abstract void handle(final Handler handler);

    public void setTimestamp(final Record rec, final long timestamp) {
        this.record = rec;
        this.timestamp = timestamp;
    }

    public static EventFactory create(final Record rec, final long timestamp) {
        Class factoryClass = null;
        EventFactory factory = null;
        if (EventFactory.insertNodeRecordClass != null && EventFactory.insertNodeRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.insertNodeEventClass;
        }
        else if (EventFactory.deleteNodeRecordClass != null && EventFactory.deleteNodeRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.deleteNodeEventClass;
        }
        else if (EventFactory.replaceFieldRecordClass != null && EventFactory.replaceFieldRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.replaceFieldEventClass;
        }
        else if (EventFactory.insertRouteRecordClass != null && EventFactory.insertRouteRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.insertRouteEventClass;
        }
        else if (EventFactory.insertValueRecordClass != null && EventFactory.insertValueRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.insertValueEventClass;
        }
        else if (EventFactory.deleteValueRecordClass != null && EventFactory.deleteValueRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.deleteValueEventClass;
        }
        else if (EventFactory.replaceNodeRecordClass != null && EventFactory.replaceNodeRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.replaceNodeEventClass;
        }
        else if (EventFactory.replaceValueRecordClass != null && EventFactory.replaceValueRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.replaceValueEventClass;
        }
        else if (EventFactory.deleteRouteRecordClass != null && EventFactory.deleteRouteRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.deleteRouteEventClass;
        }
        else if (EventFactory.replaceRouteRecordClass != null && EventFactory.replaceRouteRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.replaceRouteEventClass;
        }
        else if (EventFactory.replaceSceneRecordClass != null && EventFactory.replaceSceneRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.replaceSceneEventClass;
        }
        if (factoryClass != null) {
            try {
                factory = (EventFactory)factoryClass.newInstance();
                factory.setTimestamp(rec, timestamp);
            }
            catch (Exception ex) {}
        }
        return factory;
    }

    // Classes are looked up by name; any that are missing stay null.
    static {
        try {
            EventFactory.deleteValueRecordClass = Class.forName("TrackHeaderBox");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.deleteValueEventClass = Class.forName("DeleteValueEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.insertValueRecordClass = Class.forName("IndexedFrameWriter");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.insertValueEventClass = Class.forName("InsertValueEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.replaceValueRecordClass = Class.forName("ChunkIndexBox");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.replaceValueEventClass = Class.forName("ReplaceValueEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.deleteNodeRecordClass = Class.forName("IndexBox");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.deleteNodeEventClass = Class.forName("DeleteNodeEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.insertNodeRecordClass = Class.forName("ReferenceValue");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.insertNodeEventClass = Class.forName("InsertNodeEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.replaceNodeRecordClass = Class.forName("SampleBox");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.replaceNodeEventClass = Class.forName("ReplaceNodeEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.replaceFieldRecordClass = Class.forName("ChunkBox");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.replaceFieldEventClass = Class.forName("ReplaceFieldEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.insertRouteRecordClass = Class.forName("PayloadBox0");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.deleteRouteEventClass = Class.forName("DeleteRouteEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.replaceRouteRecordClass = Class.forName("PayloadBox7");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.insertRouteEventClass = Class.forName("InsertRouteEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.deleteRouteRecordClass = Class.forName("FlagBox");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.replaceRouteEventClass = Class.forName("ReplaceRouteEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.replaceSceneRecordClass = Class.forName("Section");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.replaceSceneEventClass = Class.forName("ReplaceSceneEvent");
        }
        catch (Exception ignored) {
        }
    }
}
