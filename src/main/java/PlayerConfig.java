/**
 * Settings handed by the player to its SourceFactory.
 */
public interface PlayerConfig {
}
