/**
 * Callback taking an integer id paired with a Target.
 */
public interface ItemListener {

    void addItem(int id, Target target);
}
