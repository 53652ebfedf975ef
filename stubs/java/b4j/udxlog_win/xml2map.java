// Stand-in for the Xml2Map library class: parses an XML stream into nested Maps and Lists.
package b4j.udxlog_win;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.objects.FxBA;

import anywheresoftware.b4a.objects.collections.Map;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class xml2map extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public static HashMap<String, Method> htSubs;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new FxBA("b4j.udxlog_win", "b4j.udxlog_win.xml2map", this);
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            this.ba.htSubs = htSubs;
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        return BA.SubDelegator.SubNotFound;
    }

    public String _class_globals() throws Exception {
        return "";
    }

    public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        return "";
    }

    /** Reads the whole stream (the JDK's XML parser) and closes it. The map holds the root element under its name;
     * a parse error throws. */
    public Map _parse2(anywheresoftware.b4a.objects.streams.File.InputStreamWrapper in) throws Exception {
        Element root;
        try (InputStream s = in.getObject()) {
            root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(s).getDocumentElement();
        }
        Map m = new Map();
        m.Initialize();
        m.Put(root.getNodeName(), element(root));
        return m;
    }

    /** An element without attributes and child elements is its text. Otherwise a Map: "Attributes" (a Map) if it
     * has attributes, "Text" if it has no child elements, and each child under its name; a name that occurs
     * more than once holds a List of them. */
    private static Object element(Element e) {
        NamedNodeMap attributes = e.getAttributes();
        Map m = new Map();
        m.Initialize();
        boolean children = false;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;
            children = true;
            Object v = element((Element) n), old = m.Get(n.getNodeName());
            if (old == null) m.Put(n.getNodeName(), v);
            else if (old instanceof ArrayList) ((ArrayList<Object>) old).add(v);
            else m.Put(n.getNodeName(), new ArrayList<Object>(java.util.List.of(old, v)));
        }
        if (attributes.getLength() == 0 && !children) return e.getTextContent();
        if (attributes.getLength() > 0) {
            Map a = new Map();
            a.Initialize();
            for (int i = 0; i < attributes.getLength(); i++) a.Put(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue());
            m.Put("Attributes", a.getObject());
        }
        if (!children) m.Put("Text", e.getTextContent());
        return m.getObject();
    }
}
