public class ObjectReader
{

	private static Scope instantiate(int type)
	{
		Class cls = null;
		try
		{
			switch(type)
			{
				
				case 0:
				    cls = Class.forName("l9");
				    break;
				case 2:
				    cls = Class.forName("kt");
				    break;
				case 3:
				    cls = Class.forName("ma");
				    break;
				case 4:
				    cls = Class.forName("kn");
				    break;
				case 8:
				    cls = Class.forName("kk");
				    break;
				case 11:
				    cls = Class.forName("x");
				    break;
				case 13:
				    cls = Class.forName("ShadowLayer");
				    break;
				case 15:
				    cls = Class.forName("GlowLayer");
				    break;
				case 17:
				    cls = Class.forName("mb");
				    break;
				case 18:
				    cls = Class.forName("mc");
				    break;
				case 21:
				    cls = Class.forName("md");
				    break;
				case 24:
				    cls = Class.forName("me");
				    break;
				case 26:
				    cls = Class.forName("mf");
				    break;
				case 27:
				    cls = Class.forName("CompositeLayerA");
				    break;
				case 31:
				    cls = Class.forName("mg");
				    break;
				case 43:
				    cls = Class.forName("ln");
				    break;
				case 45:
				    cls = Class.forName("mh");
				    break;
				case 46:
				    cls = Class.forName("kq");
				    break;
				case 48:
				    cls = Class.forName("CompositeLayerB");
				    break;
				case 50:
				    cls = Class.forName("CompositeLayerC");
				    break;
				case 51:
				    cls = Class.forName("mk");
				    break;
				case 53:
				    cls = Class.forName("mj");
				    break;
				case 56:
				    cls = Class.forName("j7");
				    break;
				case 59:
				    cls = Class.forName("j5");
				    break;
				case 60:
				    cls = Class.forName("kr");
				    break;
				case 64:
				    cls = Class.forName("mp");
				    break;
				case 66:
				    cls = Class.forName("dn");
				    break;
				case 68:
				    cls = Class.forName("mq");
				    break;
				case 71:
				    cls = Class.forName("CompositeLayerD");
				    break;
				case 73:
				    cls = Class.forName("mr");
				    break;
				case 74:
				    cls = Class.forName("ms");
				    break;
				case 77:
				    cls = Class.forName("ja");
				    break;
				case 78:
				    cls = Class.forName("mt");
				    break;
				case 80:
				    cls = Class.forName("ks");
				    break;
				case 82:
				    cls = Class.forName("ko");
				    break;
				case 86:
				    cls = Class.forName("mv");
				    break;
				case 88:
				    cls = Class.forName("jb");
				    break;
				case 89:
				    cls = Class.forName("mw");
				    break;
				case 90:
				    cls = Class.forName("j8");
				    break;
				case 91:
				    cls = Class.forName("mx");
				    break;
				case 92:
				    cls = Class.forName("my");
				    break;
				case 94:
				    cls = Class.forName("mz");
				    break;
				case 95:
				    cls = Class.forName("m0");
				    break;
				case 99:
				    cls = Class.forName("m1");
				    break;
				case 110:
				    cls = Class.forName("kp");
				    break;
				case 112:
				    cls = Class.forName("dx");
				    break;
				case 113:
				    cls = Class.forName("kv");
				    break;
				case 114:
				    cls = Class.forName("mu");
				    break;
				case 115:
				    cls = Class.forName("ml");
				    break;
				case 116:
				    cls = Class.forName("mm");
				    break;
				case 118:
				    cls = Class.forName("mn");
				    break;
				case 119:
				    cls = Class.forName("mo");
				    break;
				
			}
		}
		catch(Exception e)
		{
		}
		Scope object = null;
		if(cls != null)
		{
			try
			{
				object = (Scope)cls.newInstance();
			}
			catch(Exception e)
			{
			}
		}
		return object;
	}

	public static Scope readObject(ContainerNode node)
	{
		Scope object = instantiate(node.getNodeType());
		try
		{
			if(object != null)
			{
				int fieldCount = BitUtil.fieldCount(node.getNodeType());
				Value[] values = new Value[fieldCount];
				for(int i=0; i<fieldCount; i++)
				{
					values[i] = node.getChild(i);
				}
				object.setFields(values);
				return object;
			}
		}
		catch(Exception e)
		{
		}
		return object;
	}

	// Reads past the entry without keeping it
	private static LayerNode skipEntry(ContainerNode node)
	{
		node.getNodeType();
		readObject(node);
		node.isSimple();
		node.hasId();
		node.getIdValue();
		return null;
	}

	public static LayerNode readEntry(ContainerNode node)
	{
		LayerNode entry = null;
		
		switch(node.getNdt())
		{
			
			case 0:
			    entry = new PlainEntry(null, -1, -1, -1, null);
			    break;
			case 1:
			    entry = new TrackBox(null, -1, -1, -1, null);
			    break;
			case 3:
			    entry = new PlainEntry(null, -1, -1, -1, null);
			    break;
			case 27:
			    entry = new EmbeddedEntry(null, -1, -1, -1, null);
			    break;
			case 30:
			    return skipEntry(node);
			
		}
		if(entry != null)
		{
			entry.readFrom(node);
		}
		return entry;
	}

}
