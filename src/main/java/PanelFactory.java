import java.util.Hashtable;

/**
 * Creates ControlPanel instances from registered names
 */
public class PanelFactory {

	private static Hashtable registry = new Hashtable();
	private static String lastName;
	
	static {
		try {
			register("Mini",Class.forName("MiniPanel"));
		}
		catch(Exception e){}
		try {
			register("Basic",Class.forName("BasicPanel"));
		}
		catch(Exception e){}
	}

	public static ControlPanel create(String name,MediaControl host){
		return create(name, host, false);
	}
	/**
	 * get a new instance of a ControlPanel mapped to name, initialized
	 * @param name registered name
	 * @param host MediaControl
	 * @param active active 
	 * @return panel instance, or null
	 */
	public static ControlPanel create(String name,MediaControl host,boolean active){
		
		ControlPanel p;
		try {
			Class c = (Class)registry.get(name);
			if(c==null){
				return null;
			}
			p = (ControlPanel)c.newInstance();
			p.init(host, active);
		}catch(Exception e){
			p = null;
		}
		return p;
	}
	
	private final static void register(String name,Class c){
		lastName = name;
		registry.put(lastName, c);
		registry.put("Default", c);
	}
}
