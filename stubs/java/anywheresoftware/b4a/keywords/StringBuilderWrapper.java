// Stand-in for the B4J runtime's StringBuilder keyword type: a growing text buffer.
package anywheresoftware.b4a.keywords;

public class StringBuilderWrapper {
    private StringBuilder sb;

    public void Initialize() {
        sb = new StringBuilder();
    }

    public StringBuilderWrapper Append(String s) {
        sb.append(s);
        return this;
    }

    public int getLength() {
        return sb.length();
    }

    public String ToString() {
        return sb.toString();
    }

    @Override
    public String toString() {
        return sb == null ? "" : sb.toString();
    }
}
