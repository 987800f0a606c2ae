/**
 * Node coding tables of the MPEG-4 scene description (BIFS), versions 1 and 2.
 *
 * Node types are numbered in the order of the specification's node tables
 * (version 1: 0..99, version 2: 100..119). Each row of NODES gives a node's
 * name, the node data types (NDTs) it belongs to, and, for the node types the
 * program uses, its fields in order. A field is written kind + value type:
 * kind f = field, e = exposedField, i = eventIn, o = eventOut; value type as
 * in ScalarValue (1 bool, 3 color, 5 float, 6 image, 7 int32,
 * 8 node, 9 rotation, 11 string, 12 time, 13 url, 14 vec2f, 15 vec3f);
 * "m" marks a multiple field; ":n" gives the NDT of a node field. ChannelOutput
 * buffers (Conditional, InputSensor) are read as byte strings (11), as the
 * templates' defaults hold them.
 *
 * Field codes per mode: 0 = def (field, exposedField), 1 = in (eventIn,
 * exposedField), 2 = out (eventOut, exposedField).
 * Within an NDT the nodes of one version are coded 1..n in node type order;
 * code 0 escapes to the next version's table.
 */
public class NodeTables {

    /* NDT numbers: version 1 NDTs 0..30, version 2 NDTs 31..37:
        "SF2DNode", "SF3DNode", "SFAppearanceNode", "SFAudioNode", "SFBackground2DNode",
        "SFBackground3DNode", "SFColorNode", "SFCoordinate2DNode", "SFCoordinateNode",
        "SFExpressionNode", "SFFAPNode", "SFFDPNode", "SFFITNode", "SFFaceDefMeshNode",
        "SFFaceDefTablesNode", "SFFaceDefTransformNode", "SFFogNode", "SFFontStyleNode",
        "SFGeometryNode", "SFLinePropertiesNode", "SFMaterialNode", "SFNavigationInfoNode",
        "SFNormalNode", "SFStreamingNode", "SFTextureCoordinateNode", "SFTextureNode",
        "SFTextureTransformNode", "SFTopNode", "SFViewpointNode", "SFVisemeNode",
        "SFWorldNode",
        "SFBAPNode", "SFBDPNode", "SFBodyDefTableNode", "SFBodyNode",
        "SFBodySegmentConnectionHintNode", "SFPerceptualParameterNode", "SFTemporalNode"
    */

    /** NDTs per version level, node types per version level. */
    static final int[] NDT_COUNT = { 31, 38 };
    static final int[] TYPE_COUNT = { 100, 120 };

    static final String[] NODES = {
        /* 0 */ "Anchor|30 1 0|i8m:1 i8m:1 e8m:1 e11 e11m e13m i1",
        /* 1 */ "AnimationStream|30 1 0 23|e1 e5 e12 e12 e13m o12 o1",
        /* 2 */ "Appearance|30 2|e8:20 e8:25 e8:26",
        /* 3 */ "AudioBuffer|30 3|e1 e5 e12 e12 e8m:3 e7 e7m e5 o12 o1",
        /* 4 */ "AudioClip|30 3 23|e11 e1 e5 e12 e12 e13m o12 o1",
        /* 5 */ "AudioDelay|30 3|i8m:3 i8m:3 e8m:3 e12 f7 f7m",
        /* 6 */ "AudioFX|30 3|i8m:3 i8m:3 e8m:3 e11 e11 e5m f7 f7m",
        /* 7 */ "AudioMix|30 3|i8m:3 i8m:3 e8m:3 e7 e5m f7 f7m",
        /* 8 */ "AudioSource|30 3 23|i8m:3 i8m:3 e8m:3 e13m e5 e5 e12 e12 f7 f7m",
        /* 9 */ "AudioSwitch|30 3|i8m:3 i8m:3 e8m:3 e7m f7 f7m",
        /* 10 */ "Background|30 1 5|",
        /* 11 */ "Background2D|30 0 1 4|i1 e3 e13m o1",
        /* 12 */ "Billboard|30 1|",
        /* 13 */ "Bitmap|30 18|e14",
        /* 14 */ "Box|30 18|",
        /* 15 */ "Circle|30 18|e5",
        /* 16 */ "Collision|30 1|",
        /* 17 */ "Color|30 6|e3m",
        /* 18 */ "ColorInterpolator|30 1 0|i5 e5m e3m o3",
        /* 19 */ "CompositeTexture2D|30 25|",
        /* 20 */ "CompositeTexture3D|30 25|",
        /* 21 */ "Conditional|30 1 0|i1 i1 e11 o1",
        /* 22 */ "Cone|30 18|",
        /* 23 */ "Coordinate|30 8|",
        /* 24 */ "Coordinate2D|30 7|e14m",
        /* 25 */ "CoordinateInterpolator|30 1|",
        /* 26 */ "CoordinateInterpolator2D|30 1 0|i5 e5m e14m o14m",
        /* 27 */ "Curve2D|30 18|e8:7 e5 e7m",
        /* 28 */ "Cylinder|30 18|",
        /* 29 */ "CylinderSensor|30 1|",
        /* 30 */ "DirectionalLight|30 1|",
        /* 31 */ "DiscSensor|30 1 0|e1 e1 e5 e5 e5 o1 o5 o14",
        /* 32 */ "ElevationGrid|30 18|",
        /* 33 */ "Expression|30 9|",
        /* 34 */ "Extrusion|30 18|",
        /* 35 */ "Face|30 1 0|",
        /* 36 */ "FaceDefMesh|30 13|",
        /* 37 */ "FaceDefTables|30 14|",
        /* 38 */ "FaceDefTransform|30 15|",
        /* 39 */ "FAP|30 10|",
        /* 40 */ "FDP|30 11|",
        /* 41 */ "FIT|30 12|",
        /* 42 */ "Fog|30 1 16|",
        /* 43 */ "FontStyle|30 17|e11m e1 e11m e11 e1 e5 e5 e11 e1",
        /* 44 */ "Form|30 1 0|i8m:0 i8m:0 e8m:0 e14 e7m e11m e7m",
        /* 45 */ "Group|30 27 1 0|i8m:1 i8m:1 e8m:1",
        /* 46 */ "ImageTexture|30 25|e13m f1 f1",
        /* 47 */ "IndexedFaceSet|30 18|",
        /* 48 */ "IndexedFaceSet2D|30 18|i7m i7m i7m e8:6 e8:7 e8:24 f7m f1 f1 f7m f7m",
        /* 49 */ "IndexedLineSet|30 18|",
        /* 50 */ "IndexedLineSet2D|30 18|i7m i7m e8:6 e8:7 f7m f1 f7m",
        /* 51 */ "Inline|30 1 0|e13m",
        /* 52 */ "LOD|30 1|",
        /* 53 */ "Layer2D|30 27 1 0|i8m:0 i8m:0 e8m:0 e14 e8:4 e8:28",
        /* 54 */ "Layer3D|30 27 1 0|",
        /* 55 */ "Layout|30 1 0|i8m:0 i8m:0 e8m:0 e1 e14 e1 e11m e1 e1 e5 e1 e1 e1 e5",
        /* 56 */ "LineProperties|30 19|e3 e7 e5",
        /* 57 */ "ListeningPoint|30 1|i1 e1 e9 e15 f11 o12 o1",
        /* 58 */ "Material|30 20|",
        /* 59 */ "Material2D|30 20|e3 e1 e8:19 e5",
        /* 60 */ "MovieTexture|30 23 25|e1 e5 e12 e12 e13m f1 f1 o12 o1",
        /* 61 */ "NavigationInfo|30 1 21|",
        /* 62 */ "Normal|30 22|",
        /* 63 */ "NormalInterpolator|30 1|",
        /* 64 */ "OrderedGroup|30 27 1 0|i8m:1 i8m:1 e8m:1 e5m",
        /* 65 */ "OrientationInterpolator|30 1|",
        /* 66 */ "PixelTexture|30 25|e6 f1 f1",
        /* 67 */ "PlaneSensor|30 1|",
        /* 68 */ "PlaneSensor2D|30 1 0|e1 e1 e14 e14 e14 o1 o14 o14",
        /* 69 */ "PointLight|30 1|",
        /* 70 */ "PointSet|30 18|",
        /* 71 */ "PointSet2D|30 18|e8:6 e8:7",
        /* 72 */ "PositionInterpolator|30 1|",
        /* 73 */ "PositionInterpolator2D|30 1 0|i5 e5m e14m o14",
        /* 74 */ "ProximitySensor2D|30 1 0|e14 e14 e1 o1 o14 o5 o12 o12",
        /* 75 */ "ProximitySensor|30 1|",
        /* 76 */ "QuantizationParameter|30 1 0|",
        /* 77 */ "Rectangle|30 18|e14",
        /* 78 */ "ScalarInterpolator|30 1 0|i5 e5m e5m o5",
        /* 79 */ "Script|30 1 0|",
        /* 80 */ "Shape|30 1 0|e8:2 e8:18",
        /* 81 */ "Sound|30 1|",
        /* 82 */ "Sound2D|30 1 0|e5 e14 e8:3 f1",
        /* 83 */ "Sphere|30 18|",
        /* 84 */ "SphereSensor|30 1|",
        /* 85 */ "SpotLight|30 1|",
        /* 86 */ "Switch|30 1 0|e8m:1 e7",
        /* 87 */ "TermCap|30 1 0|i12 e7 o7",
        /* 88 */ "Text|30 18|e11m e5m e8:17 e5",
        /* 89 */ "TextureCoordinate|30 24|e14m",
        /* 90 */ "TextureTransform|30 26|e14 e5 e14 e14",
        /* 91 */ "TimeSensor|30 1 0|e12 e1 e1 e12 e12 o12 o5 o1 o12",
        /* 92 */ "TouchSensor|30 1 0|e1 o15 o15 o14 o1 o1 o12",
        /* 93 */ "Transform|30 1|",
        /* 94 */ "Transform2D|30 1 0|i8m:0 i8m:0 e8m:0 e14 e5 e14 e5 e14",
        /* 95 */ "Valuator|30 1 0|i1 i3 i3m i5 i5m i7 i7m i9 i9m i11 i11m i12 i14 i14m i15 i15m"
            + " o1 o3 o3m o5 o5m o7 o7m o9 o9m o11 o11m o12 o14 o14m o15 o15m"
            + " e5 e5 e5 e5 e5 e5 e5 e5 e1",
        /* 96 */ "Viewpoint|30 1 28|",
        /* 97 */ "VisibilitySensor|30 1|",
        /* 98 */ "Viseme|30 29|",
        /* 99 */ "WorldInfo|30 1 0|f11m f11",
        /* 100 */ "AcousticMaterial|30 20|",
        /* 101 */ "AcousticScene|30 1|",
        /* 102 */ "ApplicationWindow|30 1 0|",
        /* 103 */ "BAP|30 31|",
        /* 104 */ "BDP|30 32|",
        /* 105 */ "Body|30 34|",
        /* 106 */ "BodyDefTable|30 33|",
        /* 107 */ "BodySegmentConnectionHint|30 35|",
        /* 108 */ "DirectiveSound|30 1|",
        /* 109 */ "Hierarchical3DMesh|30 1|",
        /* 110 */ "MaterialKey|30 20|e1 e1 e3 e5 e5 e5",
        /* 111 */ "PerceptualParameters|30 36|",
        /* 112 */ "TemporalTransform|30 1 0 37|i8m:1 i8m:1 e8m:1 e13m e12 e12 e1 e5 e14 e7m e7m e12 o12",
        /* 113 */ "TemporalGroup|30 1 0 37|i8m:37 i8m:37 e8m:37 f1 f1 f1 e5m o1 o7",
        /* 114 */ "ServerCommand|30 1 0|i1 e1 e13m e11",
        /* 115 */ "InputSensor|30 1 0|e1 e11 e13 o12",
        /* 116 */ "MatteTexture|30 25|f8:25 f8:25 f8:25 e11 f1 e5 e5m",
        /* 117 */ "MediaBuffer|30 1 0|",
        /* 118 */ "MediaControl|30 1 0|e13m e12 e12 e5 e1 e1 e1 e1 o1",
        /* 119 */ "MediaSensor|30 1 0|e13m o12 o12 o12 o1 o11m",
    };

    private static NodeTables current;

    // per node type, per field
    private int[][] valueType;
    private boolean[][] single;
    private int[][] fieldNdt;
    private int[][][] code;      // [type][mode][field] -> code or -1
    private int[][][] fieldOf;   // [type][mode][code] -> field
    // per level (0-based), per NDT: node types in code order (code = index + 1)
    private int[][][] members;

    public static NodeTables create() {
        NodeTables t = new NodeTables();
        int n = NODES.length;
        t.valueType = new int[n][];
        t.single = new boolean[n][];
        t.fieldNdt = new int[n][];
        t.code = new int[n][3][];
        t.fieldOf = new int[n][3][];
        int[][] count = new int[2][NDT_COUNT[1]];
        int[][] ndts = new int[n][];
        for (int type = 0; type < n; type++) {
            String[] row = NODES[type].split("\\|", -1);
            String[] nd = row[1].trim().split(" ");
            ndts[type] = new int[nd.length];
            for (int k = 0; k < nd.length; k++) {
                ndts[type][k] = Integer.parseInt(nd[k]);
                count[levelOf(type) - 1][ndts[type][k]]++;
            }
            String[] f = row[2].trim().length() == 0 ? new String[0] : row[2].trim().split(" +");
            t.valueType[type] = new int[f.length];
            t.single[type] = new boolean[f.length];
            t.fieldNdt[type] = new int[f.length];
            int[] next = new int[3];
            for (int m = 0; m < 3; m++) {
                t.code[type][m] = new int[f.length];
            }
            for (int i = 0; i < f.length; i++) {
                String s = f[i];
                char kind = s.charAt(0);
                int colon = s.indexOf(':');
                String v = colon < 0 ? s.substring(1) : s.substring(1, colon);
                t.single[type][i] = !v.endsWith("m");
                t.valueType[type][i] = Integer.parseInt(t.single[type][i] ? v : v.substring(0, v.length() - 1));
                t.fieldNdt[type][i] = colon < 0 ? -1 : Integer.parseInt(s.substring(colon + 1));
                boolean[] in = { kind == 'f' || kind == 'e', kind == 'i' || kind == 'e', kind == 'o' || kind == 'e' };
                for (int m = 0; m < 3; m++) {
                    t.code[type][m][i] = in[m] ? next[m]++ : -1;
                }
            }
            for (int m = 0; m < 3; m++) {
                t.fieldOf[type][m] = new int[next[m]];
                for (int i = 0; i < f.length; i++) {
                    if (t.code[type][m][i] >= 0) {
                        t.fieldOf[type][m][t.code[type][m][i]] = i;
                    }
                }
            }
        }
        t.members = new int[2][NDT_COUNT[1]][];
        for (int l = 0; l < 2; l++) {
            for (int d = 0; d < NDT_COUNT[1]; d++) {
                t.members[l][d] = new int[count[l][d]];
                count[l][d] = 0;
            }
        }
        for (int type = 0; type < n; type++) {
            int l = levelOf(type) - 1;
            for (int k = 0; k < ndts[type].length; k++) {
                int d = ndts[type][k];
                t.members[l][d][count[l][d]++] = type;
            }
        }
        return t;
    }

    public static void install(NodeTables tables) {
        current = tables;
    }

    private static NodeTables tables() {
        if (current == null) {
            current = create();
        }
        return current;
    }

    private static int levelOf(int type) {
        return type < TYPE_COUNT[0] ? 1 : 2;
    }

    private static int bitsToCode(int n) {
        int bits = 0;
        while ((1 << bits) <= n) {
            bits++;
        }
        return bits;
    }

    /** number of fields of a node type */
    public static int fieldCount(int type) {
        return tables().valueType[type].length;
    }

    /** value type (ScalarValue code) of a field */
    public static int valueType(int type, int field) {
        return tables().valueType[type][field];
    }

    /** true for a single-value field, false for a multiple field */
    public static boolean isSingle(int type, int field) {
        return tables().single[type][field];
    }

    /** NDT of a node-valued field, -1 for other fields */
    public static int fieldNdt(int type, int field) {
        return tables().fieldNdt[type][field];
    }

    /** code of a field in a mode, -1 if the field has none there */
    public static int codeOf(int type, int field, int mode) {
        return tables().code[type][mode][field];
    }

    /** field index of a code in a mode */
    public static int fieldOfCode(int type, int code, int mode) {
        return tables().fieldOf[type][mode][code];
    }

    /** bit width of a field code in a mode */
    public static int codeBits(int type, int mode) {
        return bitsToCode(tables().fieldOf[type][mode].length - 1);
    }

    /** number of version levels */
    public static int maxDepth() {
        return 2;
    }

    /** number of NDTs at a level */
    public static int ndtCount(int level) {
        return NDT_COUNT[level - 1];
    }

    /** node types covered up to a level */
    public static int typeCount(int level) {
        return TYPE_COUNT[level - 1];
    }

    /** bit width of a node code of an NDT at a level (0 if the NDT has no node there) */
    public static int nodeCodeBits(int level, int ndt) {
        int n = tables().members[level - 1][ndt].length;
        return n == 0 ? 0 : bitsToCode(n);
    }

    /** node type of a code (1..n) of an NDT at a level */
    public static int nodeTypeOf(int level, int ndt, int code) {
        return tables().members[level - 1][ndt][code - 1];
    }

    /** code of a node type in an NDT (at the type's level), -1 if not admitted */
    public static int nodeCodeOf(int ndt, int type) {
        int[] m = tables().members[levelOf(type) - 1][ndt];
        for (int i = 0; i < m.length; i++) {
            if (m[i] == type) {
                return i + 1;
            }
        }
        return -1;
    }
}
