/**
 * TimeProvider Interface
 * 
 */

public interface TimeProvider {

	public long getTime();

};
