/**
 * The player's default configuration.
 */
public class SystemClock implements PlayerConfig {
}
