/**
 * Double field that takes its value from a DoubleRecord, another DoubleElement or setValue, with
 * static helpers that apply the same casts without a field instance.
 */
public final class DoubleItem extends NodeField implements DoubleElement
{
    /**
     * Public and mutable; the first constructor leaves it at 0.0.
     */
    public double value;

    public DoubleItem (final SceneNode owner,
                       final int defIndex,
                       final int inIndex,
                       final int outIndex,
                       final String name)
    {
        super(owner, defIndex, inIndex, outIndex, name);
    }

    public DoubleItem (final SceneNode owner,
                       final int defIndex,
                       final int inIndex,
                       final int outIndex,
                       final String name,
                       final double value)
    {
        super(owner, defIndex, inIndex, outIndex, name);
        this.value = value;
    }

    public void readFrom(final Value data) {
        // A null record leaves the current value in place.
        if (data != null) {
            this.value = ((DoubleRecord) data).getValue();
        }
    }

    public double getNumber() {
        return this.value;
    }

    public void setValue(final double value) {
        this.value = value;
    }

    /**
     * src must be a DoubleElement, or a ClassCastException follows.
     */
    public void copyFrom(final Target src) {
        this.value = ((DoubleElement)src).getNumber();
    }

    /**
     * Unlike readFrom, this throws NullPointerException when data is null.
     */
    public static double readValue(final Value data) {
        return ((DoubleRecord)data).getValue();
    }

    public static double valueFrom(final Target target) {
        return ((DoubleElement)target).getNumber();
    }
}
