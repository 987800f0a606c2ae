public interface NumberSource extends Target
{
    double getNumber();
}
