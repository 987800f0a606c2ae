import java.util.Hashtable;

/**
 * Creates ViewPanel instances from registered names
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

	public static ViewPanel create(String name,MediaControl host){
		return create(name, host, false);
	}
	/**
	 * get a new instance of a ViewPanel mapped to name, initialized
	 * @param name registered name
	 * @param host MediaControl
	 * @param active active 
	 * @return panel instance, or null
	 */
	public static ViewPanel create(String name,MediaControl host,boolean active){
		
		ViewPanel p;
		try {
			Class c = (Class)registry.get(name);
			if(c==null){
				return null;
			}
			p = (ViewPanel)c.newInstance();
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
