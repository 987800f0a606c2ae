public abstract class EventFactory
{
    public static Class sixthRecordClass;
    public static Class sixthEventClass;
    public static Class fifthRecordClass;
    public static Class fifthEventClass;
    public static Class eighthRecordClass;
    public static Class eighthEventClass;
    public static Class secondRecordClass;
    public static Class secondEventClass;
    public static Class firstRecordClass;
    public static Class firstEventClass;
    public static Class seventhRecordClass;
    public static Class seventhEventClass;
    public static Class ninthRecordClass;
    public static Class ninthEventClass;
    public static Class fourthRecordClass;
    public static Class fourthEventClass;
    public static Class tenthRecordClass;
    public static Class tenthEventClass;
    public static Class thirdRecordClass;
    public static Class thirdEventClass;
    public static Class eleventhRecordClass;
    public static Class eleventhEventClass;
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
        if (EventFactory.firstRecordClass != null && EventFactory.firstRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.firstEventClass;
        }
        else if (EventFactory.secondRecordClass != null && EventFactory.secondRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.secondEventClass;
        }
        else if (EventFactory.thirdRecordClass != null && EventFactory.thirdRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.thirdEventClass;
        }
        else if (EventFactory.fourthRecordClass != null && EventFactory.fourthRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.fourthEventClass;
        }
        else if (EventFactory.fifthRecordClass != null && EventFactory.fifthRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.fifthEventClass;
        }
        else if (EventFactory.sixthRecordClass != null && EventFactory.sixthRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.sixthEventClass;
        }
        else if (EventFactory.seventhRecordClass != null && EventFactory.seventhRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.seventhEventClass;
        }
        else if (EventFactory.eighthRecordClass != null && EventFactory.eighthRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.eighthEventClass;
        }
        else if (EventFactory.ninthRecordClass != null && EventFactory.ninthRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.ninthEventClass;
        }
        else if (EventFactory.tenthRecordClass != null && EventFactory.tenthRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.tenthEventClass;
        }
        else if (EventFactory.eleventhRecordClass != null && EventFactory.eleventhRecordClass.isInstance(rec)) {
            factoryClass = EventFactory.eleventhEventClass;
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
            EventFactory.sixthRecordClass = Class.forName("TrackHeaderBox");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.sixthEventClass = Class.forName("DeleteValueEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.fifthRecordClass = Class.forName("IndexedFrameWriter");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.fifthEventClass = Class.forName("InsertValueEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.eighthRecordClass = Class.forName("ChunkIndexBox");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.eighthEventClass = Class.forName("ReplaceValueEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.secondRecordClass = Class.forName("IndexBox");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.secondEventClass = Class.forName("DeleteNodeEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.firstRecordClass = Class.forName("ReferenceValue");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.firstEventClass = Class.forName("InsertNodeEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.seventhRecordClass = Class.forName("SampleBox");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.seventhEventClass = Class.forName("ReplaceNodeEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.thirdRecordClass = Class.forName("ChunkBox");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.thirdEventClass = Class.forName("ReplaceFieldEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.fourthRecordClass = Class.forName("PayloadBox0");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.ninthEventClass = Class.forName("DeleteRouteEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.tenthRecordClass = Class.forName("PayloadBox7");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.fourthEventClass = Class.forName("InsertRouteEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.ninthRecordClass = Class.forName("FlagBox");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.tenthEventClass = Class.forName("ReplaceRouteEvent");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.eleventhRecordClass = Class.forName("Section");
        }
        catch (Exception ignored) {
        }
        try {
            EventFactory.eleventhEventClass = Class.forName("ReplaceSceneEvent");
        }
        catch (Exception ignored) {
        }
    }
}
