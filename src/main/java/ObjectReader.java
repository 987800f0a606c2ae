/**
 * Turns a ContainerNode into either a SceneNode or a list-field entry. readObject takes the node's
 * type code and instantiates the matching class by name through reflection. It then passes the
 * node's first N children to setFields, where N is BitUtil.fieldCount for that type. readEntry
 * picks an entry class from getNdt and lets the entry read itself from the node; for one code it
 * walks past the node through skipEntry instead. Unknown codes, missing classes and failed
 * construction all come back as null rather than as an exception.
 */
public class ObjectReader
{

	/**
	 * A code without a case, a class that cannot be loaded, or a failed cast or no-argument
	 * construction all end in null, since both exceptions are caught and dropped.
	 */
	private static SceneNode instantiate(int type)
	{
		Class cls = null;
		try
		{
			switch(type)
			{
				
				case 0:
				    cls = Class.forName("AnchorNode");
				    break;
				case 2:
				    cls = Class.forName("AppearanceNode");
				    break;
				case 3:
				    cls = Class.forName("ma");
				    break;
				case 4:
				    cls = Class.forName("kn");
				    break;
				case 8:
				    cls = Class.forName("AudioSourceNode");
				    break;
				case 11:
				    cls = Class.forName("x");
				    break;
				case 13:
				    cls = Class.forName("BitmapNode");
				    break;
				case 15:
				    cls = Class.forName("CircleNode");
				    break;
				case 17:
				    cls = Class.forName("ColorNode");
				    break;
				case 18:
				    cls = Class.forName("mc");
				    break;
				case 21:
				    cls = Class.forName("md");
				    break;
				case 24:
				    cls = Class.forName("Coordinate2DNode");
				    break;
				case 26:
				    cls = Class.forName("mf");
				    break;
				case 27:
				    cls = Class.forName("Curve2DNode");
				    break;
				case 31:
				    cls = Class.forName("mg");
				    break;
				case 43:
				    cls = Class.forName("FontStyleNode");
				    break;
				case 45:
				    cls = Class.forName("mh");
				    break;
				case 46:
				    cls = Class.forName("ImageTextureNode");
				    break;
				case 48:
				    cls = Class.forName("IndexedFaceSet2DNode");
				    break;
				case 50:
				    cls = Class.forName("IndexedLineSet2DNode");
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
				    cls = Class.forName("MovieTextureNode");
				    break;
				case 64:
				    cls = Class.forName("OrderedGroupNode");
				    break;
				case 66:
				    cls = Class.forName("dn");
				    break;
				case 68:
				    cls = Class.forName("mq");
				    break;
				case 71:
				    cls = Class.forName("PointSet2DNode");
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
				    cls = Class.forName("ShapeNode");
				    break;
				case 82:
				    cls = Class.forName("Sound2DNode");
				    break;
				case 86:
				    cls = Class.forName("mv");
				    break;
				case 88:
				    cls = Class.forName("jb");
				    break;
				case 89:
				    cls = Class.forName("TextureCoordinateNode");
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
		SceneNode object = null;
		if(cls != null)
		{
			try
			{
				object = (SceneNode)cls.newInstance();
			}
			catch(Exception e)
			{
			}
		}
		return object;
	}

	public static SceneNode readObject(ContainerNode node)
	{
		// The type code is read again below to size the field array.
		SceneNode object = instantiate(node.getNodeType());
		try
		{
			if(object != null)
			{
				// The count comes from the type code, not from the node, so children 0 through
				// fieldCount-1 map in order to field slots 0 onward.
				int fieldCount = BitUtil.fieldCount(node.getNodeType());
				Value[] values = new Value[fieldCount];
				for(int i=0; i<fieldCount; i++)
				{
					values[i] = node.getChild(i);
				}
				// If setFields throws, the exception is dropped and the same instance is still
				// returned by the final return.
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
	private static SingleNodeField skipEntry(ContainerNode node)
	{
		// The results of all five calls are dropped, and the method returns null whatever
		// readObject produced.
		node.getNodeType();
		readObject(node);
		node.isSimple();
		node.hasId();
		node.getIdValue();
		return null;
	}

	/**
	 * Codes 0 and 3 both give a PlainEntry, 1 a ChildEntry and 27 a SceneRootEntry. Code 30 is
	 * read past and yields null, and any other code yields null without touching the node.
	 */
	public static SingleNodeField readEntry(ContainerNode node)
	{
		SingleNodeField entry = null;
		
		switch(node.getNdt())
		{
			
			case 0:
			    entry = new PlainEntry(null, -1, -1, -1, null);
			    break;
			case 1:
			    entry = new ChildEntry(null, -1, -1, -1, null);
			    break;
			case 3:
			    entry = new PlainEntry(null, -1, -1, -1, null);
			    break;
			case 27:
			    entry = new SceneRootEntry(null, -1, -1, -1, null);
			    break;
			case 30:
			    return skipEntry(node);
			
		}
		// The entry reads its own content from the node only after its class is chosen.
		if(entry != null)
		{
			entry.readFrom(node);
		}
		return entry;
	}

}
