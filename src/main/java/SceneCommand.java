/**
 * Maps a decoded record to the command that applies it to a Scene. The static block loads each
 * record and command class by name; a class that fails to load stays null, and records of that
 * type then get no command. create tests rec against each record class in turn and takes the
 * matching command class. It builds the command through that class's no-argument constructor and
 * stores rec and timestamp with setTimestamp. A command's handle casts record to its own type and
 * calls the matching Scene method. create returns null when nothing matches, when rec is null, or
 * when construction throws.
 */
public abstract class SceneCommand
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

    public abstract void handle(final Scene handler);

    public void setTimestamp(final Record rec, final long timestamp) {
        this.record = rec;
        this.timestamp = timestamp;
    }

    public static SceneCommand create(final Record rec, final long timestamp) {
        Class factoryClass = null;
        SceneCommand factory = null;
        if (SceneCommand.insertNodeRecordClass != null && SceneCommand.insertNodeRecordClass.isInstance(rec)) {
            factoryClass = SceneCommand.insertNodeEventClass;
        }
        else if (SceneCommand.deleteNodeRecordClass != null && SceneCommand.deleteNodeRecordClass.isInstance(rec)) {
            factoryClass = SceneCommand.deleteNodeEventClass;
        }
        else if (SceneCommand.replaceFieldRecordClass != null && SceneCommand.replaceFieldRecordClass.isInstance(rec)) {
            factoryClass = SceneCommand.replaceFieldEventClass;
        }
        else if (SceneCommand.insertRouteRecordClass != null && SceneCommand.insertRouteRecordClass.isInstance(rec)) {
            factoryClass = SceneCommand.insertRouteEventClass;
        }
        else if (SceneCommand.insertValueRecordClass != null && SceneCommand.insertValueRecordClass.isInstance(rec)) {
            factoryClass = SceneCommand.insertValueEventClass;
        }
        else if (SceneCommand.deleteValueRecordClass != null && SceneCommand.deleteValueRecordClass.isInstance(rec)) {
            factoryClass = SceneCommand.deleteValueEventClass;
        }
        else if (SceneCommand.replaceNodeRecordClass != null && SceneCommand.replaceNodeRecordClass.isInstance(rec)) {
            factoryClass = SceneCommand.replaceNodeEventClass;
        }
        else if (SceneCommand.replaceValueRecordClass != null && SceneCommand.replaceValueRecordClass.isInstance(rec)) {
            factoryClass = SceneCommand.replaceValueEventClass;
        }
        else if (SceneCommand.deleteRouteRecordClass != null && SceneCommand.deleteRouteRecordClass.isInstance(rec)) {
            factoryClass = SceneCommand.deleteRouteEventClass;
        }
        else if (SceneCommand.replaceRouteRecordClass != null && SceneCommand.replaceRouteRecordClass.isInstance(rec)) {
            factoryClass = SceneCommand.replaceRouteEventClass;
        }
        else if (SceneCommand.replaceSceneRecordClass != null && SceneCommand.replaceSceneRecordClass.isInstance(rec)) {
            factoryClass = SceneCommand.replaceSceneEventClass;
        }
        if (factoryClass != null) {
            try {
                factory = (SceneCommand)factoryClass.newInstance();
                factory.setTimestamp(rec, timestamp);
            }
            catch (Exception ex) {}
        }
        return factory;
    }

    // Classes are looked up by name; any that are missing stay null.
    static {
        try {
            SceneCommand.deleteValueRecordClass = Class.forName("DeleteValueRecord");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.deleteValueEventClass = Class.forName("DeleteValueEvent");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.insertValueRecordClass = Class.forName("InsertValueRecord");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.insertValueEventClass = Class.forName("InsertValueEvent");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.replaceValueRecordClass = Class.forName("ReplaceValueRecord");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.replaceValueEventClass = Class.forName("ReplaceValueEvent");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.deleteNodeRecordClass = Class.forName("DeleteNodeRecord");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.deleteNodeEventClass = Class.forName("DeleteNodeEvent");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.insertNodeRecordClass = Class.forName("InsertNodeRecord");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.insertNodeEventClass = Class.forName("InsertNodeEvent");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.replaceNodeRecordClass = Class.forName("ReplaceNodeRecord");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.replaceNodeEventClass = Class.forName("ReplaceNodeEvent");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.replaceFieldRecordClass = Class.forName("ReplaceFieldRecord");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.replaceFieldEventClass = Class.forName("ReplaceFieldEvent");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.insertRouteRecordClass = Class.forName("InsertRouteRecord");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.deleteRouteEventClass = Class.forName("DeleteRouteEvent");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.replaceRouteRecordClass = Class.forName("ReplaceRouteRecord");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.insertRouteEventClass = Class.forName("InsertRouteEvent");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.deleteRouteRecordClass = Class.forName("DeleteRouteRecord");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.replaceRouteEventClass = Class.forName("ReplaceRouteEvent");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.replaceSceneRecordClass = Class.forName("ReplaceSceneRecord");
        }
        catch (Exception ignored) {
        }
        try {
            SceneCommand.replaceSceneEventClass = Class.forName("ReplaceSceneEvent");
        }
        catch (Exception ignored) {
        }
    }
}
