/**
 * The player's default configuration.
 */
public class DefaultPlayerConfig implements PlayerConfig {
}
