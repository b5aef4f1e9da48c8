/*
 * Stands in for the browser's window object and lets tests read in m_Calls what Main asked of the
 * page. call and eval return null. Any member or slot access throws JSException, so code that
 * reads page properties shows up in a test.
 */
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

/**
 * The tests' host page: records each call, and on window.close() stops and destroys the applet as
 * the browser does.
 */
public class Page extends JSObject {
    final List<String> m_Calls = new ArrayList<String>();
    Main m_Applet;

    public Object call(String name, Object... args) {
        // Null args records only the name; otherwise the args follow in Arrays.toString form, such
        // as name[1, 2].
        m_Calls.add(name + (args == null ? "" : Arrays.toString(args)));
        return null;
    }

    public Object eval(String script) {
        m_Calls.add("eval " + script);
        // Only a script starting with window.close( shuts down, and stop runs before destroy.
        if (script.startsWith("window.close(")) {
            m_Applet.stop();
            m_Applet.destroy();
        }
        return null;
    }

    public Object getMember(String name) { throw new JSException(name); }
    public void setMember(String name, Object value) { throw new JSException(name); }
    public void removeMember(String name) { throw new JSException(name); }
    public Object getSlot(int index) { throw new JSException("slot"); }
    public void setSlot(int index, Object value) { throw new JSException("slot"); }
}
