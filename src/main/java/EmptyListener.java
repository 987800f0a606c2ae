/**
 * No-op implementation of PlayerListener; useful to disable listening
 * to some data
 */
public abstract class EmptyListener implements PlayerListener {
	public void acceptFloat(float value) {}
	
	public void acceptInt(int value) {}
	
	public void acceptFloatValue(float value) {}
	
	public void acceptString(String value) {}
	
	public void acceptBoolean(boolean value) {}
	
	public void reset() {}
	
	public void acceptIntPair(int l, int r) {}
	
	public void acceptLong(long value) {}
	
	public void acceptIntPairValue(int l, int r) {}
	
	public void acceptBooleanValue(boolean value) {}
	
	public void acceptLongValue(long value) {}
	
	public void acceptDouble(double value) {}
	
	public void acceptFlag(boolean b) {}
	
	public void acceptStringValue(String attribute) {}
	
	public void acceptOtherFlag(boolean b) {}
	
	public void acceptDoubleValue(double value) {}
}
