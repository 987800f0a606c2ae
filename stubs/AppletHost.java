/*
 * Stands in for the web browser whose Java plug-in loaded M4Applet into a
 * page. Each group of name=value arguments (groups separated by "--") is
 * one applet with those parameters, shown in a window of its width and
 * height (default 320x240); init and start are called, stop and destroy
 * when the window closes. Document and code base are the current
 * directory; showStatus and showDocument print what they are asked;
 * getApplet finds the applets of this run by their "name" parameter.
 *   java --limit-modules java.se -cp ... AppletHost url=clip.mp4 panel=Default
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AppletHost implements AppletContext {

    private final Vector applets = new Vector();
    private final Hashtable streams = new Hashtable();
    /** Ends the program when the last window closes. */
    private boolean exitWhenDone;

    public static void main(String[] args) throws Exception {
        AppletHost host = new AppletHost();
        host.exitWhenDone = true;
        int from = 0;
        for (int i = 0; i <= args.length; i++) {
            if (i == args.length || args[i].equals("--")) {
                String[] group = new String[i - from];
                System.arraycopy(args, from, group, 0, group.length);
                host.open(group);
                from = i + 1;
            }
        }
    }

    /** Creates an applet with the name=value parameters, shows it in its window and starts it. */
    public M4Applet open(String[] params) throws Exception {
        final Hashtable p = new Hashtable();
        for (int i = 0; i < params.length; i++) {
            int eq = params[i].indexOf('=');
            if (eq > 0) {
                p.put(params[i].substring(0, eq).toLowerCase(), params[i].substring(eq + 1));
            }
        }
        final M4Applet applet = new M4Applet();
        final Frame frame = new Frame("M4Applet" + (p.get("name") != null ? " " + p.get("name") : ""));
        final URL base = new File(System.getProperty("user.dir")).toURI().toURL();
        final boolean[] active = new boolean[1];
        applet.setStub(new AppletStub() {
            public boolean isActive() { return active[0]; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) { return (String)p.get(name.toLowerCase()); }
            public AppletContext getAppletContext() { return AppletHost.this; }
            public void appletResize(final int width, final int height) {
                EventQueue.invokeLater(new Runnable() {
                    public void run() {
                        applet.setPreferredSize(new Dimension(width, height));
                        frame.pack();
                    }
                });
            }
        });
        applet.setPreferredSize(new Dimension(size(p.get("width"), 320), size(p.get("height"), 240)));
        frame.add(applet);
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                new Thread() {
                    public void run() {
                        active[0] = false;
                        close(applet);
                    }
                }.start();
            }
        });
        applets.addElement(applet);
        frame.setVisible(true);
        applet.init();
        active[0] = true;
        applet.start();
        return applet;
    }

    private static int size(Object value, int otherwise) {
        try {
            return Integer.parseInt((String)value);
        } catch (Exception e) {
            return otherwise;
        }
    }

    /** Stops and destroys the applet and closes its window. */
    public void close(Applet applet) {
        applet.stop();
        applet.destroy();
        Frame frame = (Frame)applet.getParent();
        if (frame != null) {
            frame.dispose();
        }
        applets.removeElement(applet);
        if (exitWhenDone && applets.isEmpty()) {
            System.exit(0);
        }
    }

    public AudioClip getAudioClip(URL url) {
        return Applet.newAudioClip(url);
    }

    public Image getImage(URL url) {
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public Applet getApplet(String name) {
        for (int i = 0; i < applets.size(); i++) {
            Applet a = (Applet)applets.elementAt(i);
            if (name != null && name.equalsIgnoreCase(a.getParameter("name"))) {
                return a;
            }
        }
        return null;
    }

    public Enumeration getApplets() {
        return ((Vector)applets.clone()).elements();
    }

    public void showDocument(URL url) {
        System.out.println("[showDocument] " + url);
    }

    public void showDocument(URL url, String target) {
        System.out.println("[showDocument] " + url + " target=" + target);
    }

    public void showStatus(String status) {
        System.out.println("[status] " + status);
    }

    public void setStream(String key, InputStream stream) {
        if (stream == null) {
            streams.remove(key);
        } else {
            streams.put(key, stream);
        }
    }

    public InputStream getStream(String key) {
        return (InputStream)streams.get(key);
    }

    public Iterator getStreamKeys() {
        return streams.keySet().iterator();
    }
}
