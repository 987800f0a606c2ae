/**
 * A Target type that declares no members of its own.
 */
public interface ListSource extends Target {
}
