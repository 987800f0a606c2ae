/**
 * Empty interface declaring no members; BitUtil implements it.
 */
public interface Marker {

}
