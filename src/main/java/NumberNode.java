public final class NumberNode extends Node implements NumberSource
{
    public double value;

    public NumberNode (final Scope owner,
                       final int defIndex,
                       final int inIndex,
                       final int outIndex,
                       final String name)
    {
        super(owner, defIndex, inIndex, outIndex, name);
    }

    public NumberNode (final Scope owner,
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

    public void copyFrom(final Target src) {
        this.value = ((NumberSource)src).getNumber();
    }

    public static double readValue(final Value data) {
        return ((DoubleRecord)data).getValue();
    }

    public static double valueFrom(final Target target) {
        return ((NumberSource)target).getNumber();
    }
}
