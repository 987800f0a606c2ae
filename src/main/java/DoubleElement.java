/**
 * A target that exposes a single double value.
 */
public interface DoubleElement extends Target
{
    double getNumber();
}
