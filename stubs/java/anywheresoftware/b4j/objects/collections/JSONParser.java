// Stand-in for the B4J runtime's JSON library: a small JSON reader and writer.
// Objects become Map.MyMap (keys in text order), arrays java.util.List, numbers Integer/Long/Double,
// true/false Boolean and null null.
package anywheresoftware.b4j.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;

public class JSONParser {
    private String s;
    private int pos;

    public void Initialize(String text) {
        s = text;
        pos = 0;
    }

    public Map NextObject() {
        Map m = new Map();
        m.setObject(expect(value(), Map.MyMap.class));
        return m;
    }

    public List NextArray() {
        List l = new List();
        l.setObject(expect(value(), java.util.List.class));
        return l;
    }

    private Object expect(Object v, Class<?> type) {
        if (!type.isInstance(v)) throw error("Expected " + (type == Map.MyMap.class ? "an object" : "an array"));
        return v;
    }

    private RuntimeException error(String what) {
        return new RuntimeException("JSON: " + what + " at position " + pos);
    }

    private char peek() {
        while (pos < s.length() && Character.isWhitespace(s.charAt(pos))) pos++;
        if (pos >= s.length()) throw error("Unexpected end");
        return s.charAt(pos);
    }

    private void take(char c) {
        if (peek() != c) throw error("Expected '" + c + "'");
        pos++;
    }

    private Object value() {
        char c = peek();
        if (c == '{') {
            pos++;
            Map m = new Map();
            m.Initialize();
            if (peek() == '}') { pos++; return m.getObject(); }
            while (true) {
                String key = string();
                take(':');
                m.Put(key, value());
                if (peek() != ',') break;
                pos++;
            }
            take('}');
            return m.getObject();
        }
        if (c == '[') {
            pos++;
            ArrayList<Object> l = new ArrayList<>();
            if (peek() == ']') { pos++; return l; }
            while (true) {
                l.add(value());
                if (peek() != ',') break;
                pos++;
            }
            take(']');
            return l;
        }
        if (c == '"') return string();
        // Only the lower-case words are matched. org.json matches true, false and null in any case
        // and reads other bare words as strings, which this reader does not.
        for (String word : new String[] {"true", "false", "null"})
            if (s.startsWith(word, pos)) {
                pos += word.length();
                return word.equals("null") ? null : Boolean.valueOf(word.equals("true"));
            }
        return number();
    }

    private String string() {
        // Only double-quoted strings are read, and keys must be double-quoted too. org.json, which
        // the B4J JSON library builds on, also reads single-quoted strings and unquoted keys.
        take('"');
        StringBuilder sb = new StringBuilder();
        while (true) {
            if (pos >= s.length()) throw error("Unterminated string");
            char c = s.charAt(pos++);
            if (c == '"') return sb.toString();
            if (c != '\\') { sb.append(c); continue; }
            char e = s.charAt(pos++);
            switch (e) {
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u': sb.append((char) Integer.parseInt(s.substring(pos, pos + 4), 16)); pos += 4; break;
                default: sb.append(e);
            }
        }
    }

    private Object number() {
        int start = pos;
        while (pos < s.length() && "+-0123456789.eE".indexOf(s.charAt(pos)) >= 0) pos++;
        String n = s.substring(start, pos);
        if (n.isEmpty()) throw error("Unexpected character '" + s.charAt(pos) + "'");
        // Integers of up to 18 digits become Integer or Long. A 19-digit one comes back as Double
        // even within the long range, where org.json gives Long: 9223372036854775807 fails the
        // pattern and becomes 9.223372036854776E18.
        if (n.matches("-?\\d{1,18}")) {
            long v = Long.parseLong(n);
            if (v == (int) v) return Integer.valueOf((int) v);
            return Long.valueOf(v);
        }
        return Double.valueOf(n);
    }

    public static class JSONGenerator {
        private Object root;

        public void Initialize(Map map) {
            root = map.getObject();
        }

        public void Initialize2(List list) {
            root = list.getObject();
        }

        public String ToString() {
            StringBuilder sb = new StringBuilder();
            write(sb, root, -1, 0);
            return sb.toString();
        }

        /** Indented form: one member per line, indent spaces per level. */
        public String ToPrettyString(int indent) {
            StringBuilder sb = new StringBuilder();
            write(sb, root, indent, 0);
            return sb.toString();
        }

        private static void write(StringBuilder sb, Object v, int indent, int level) {
            if (v instanceof AbsObjectWrapper) v = ((AbsObjectWrapper<?>) v).getObject();
            if (v instanceof java.util.Map) {
                java.util.Map<?, ?> m = (java.util.Map<?, ?>) v;
                sb.append('{');
                int i = 0;
                for (java.util.Map.Entry<?, ?> e : m.entrySet()) {
                    if (i++ > 0) sb.append(',');
                    newline(sb, indent, level + 1);
                    quote(sb, String.valueOf(e.getKey()));
                    sb.append(indent < 0 ? ":" : ": ");
                    write(sb, e.getValue(), indent, level + 1);
                }
                if (i > 0) newline(sb, indent, level);
                sb.append('}');
            } else if (v instanceof java.util.List) {
                sb.append('[');
                int i = 0;
                for (Object o : (java.util.List<?>) v) {
                    if (i++ > 0) sb.append(',');
                    newline(sb, indent, level + 1);
                    write(sb, o, indent, level + 1);
                }
                if (i > 0) newline(sb, indent, level);
                sb.append(']');
            } else if (v == null || v instanceof Number || v instanceof Boolean) {
                sb.append(v);
            } else {
                quote(sb, String.valueOf(v));
            }
        }

        private static void newline(StringBuilder sb, int indent, int level) {
            if (indent >= 0) sb.append('\n').append(" ".repeat(indent * level));
        }

        private static void quote(StringBuilder sb, String t) {
            sb.append('"');
            for (int i = 0; i < t.length(); i++) {
                char c = t.charAt(i);
                switch (c) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    case '/': sb.append(i > 0 && t.charAt(i - 1) == '<' ? "\\/" : "/"); break;
                    default:
                        if (c < 0x20) sb.append(String.format("\\u%04x", (int) c));
                        else sb.append(c);
                }
            }
            sb.append('"');
        }
    }
}
