/*
 * Stands in for the page side of LiveConnect, which the browser's Java
 * plug-in supplied: getWindow(Applet) gives the applet's page window, and
 * the window (and every object looked up on it) prints each call it
 * receives, with its arguments. It takes the place of the JDK's
 * jdk.jsobject module, which has no getWindow: run with
 * --limit-modules java.se so that this class is the one loaded.
 */
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {

    public static JSObject getWindow(Applet applet) {
        String name = applet.getParameter("name");
        return new Page((name != null) ? "[page " + name + "] " : "[page] ", "window");
    }

    public abstract Object call(String methodName, Object... args);

    public abstract Object getMember(String name);

    /** The window, or a named object of the page. */
    private static final class Page extends JSObject {

        private final String page;
        private final String path;

        Page(String page, String path) {
            this.page = page;
            this.path = path;
        }

        public Object call(String methodName, Object... args) {
            StringBuilder b = new StringBuilder(page).append(path).append('.')
                .append(methodName).append('(');
            for (int i = 0; args != null && i < args.length; i++) {
                b.append(i > 0 ? ", " : "");
                b.append(args[i] instanceof String ? "\"" + args[i] + "\"" : String.valueOf(args[i]));
            }
            System.out.println(b.append(')'));
            return null;
        }

        public Object getMember(String name) {
            return new Page(page, path + "." + name);
        }
    }
}
