// Stand-in for the B4J runtime's File keyword and its stream wrappers: plain java.io / java.nio file access.
// The assets folder is the "Files" folder on the class path; text is read and written as UTF-8.
package anywheresoftware.b4a.objects.streams;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Properties;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class File {
    private static String dirAssets;

    /** The "Files" folder on the class path; when it lies inside a jar it is first copied to a temp folder. */
    public static synchronized String getDirAssets() {
        if (dirAssets != null) return dirAssets;
        URL url = File.class.getClassLoader().getResource("Files");
        if (url == null) throw new RuntimeException("Folder Files not found on the class path");
        try {
            // Unlike B4J, where assets packed in the jar are read from the jar in place and are
            // read-only, this stub copies them to a temp folder and returns its real path, so
            // files written there succeed.
            if (url.getProtocol().equals("jar")) {
                Path tmp = Files.createTempDirectory("assets");
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> en = jar.entries(); en.hasMoreElements(); ) {
                    JarEntry e = en.nextElement();
                    if (!e.getName().startsWith("Files/") || e.isDirectory()) continue;
                    Path target = tmp.resolve(e.getName());
                    Files.createDirectories(target.getParent());
                    try (InputStream in = jar.getInputStream(e)) {
                        Files.copy(in, target);
                    }
                }
                dirAssets = tmp.resolve("Files").toString();
            } else {
                dirAssets = Paths.get(url.toURI()).toString();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return dirAssets;
    }

    /** Folder appName in the user's home (the home itself for ""); created when missing. */
    public static String DirData(String appName) {
        // This stub always uses a folder in the user's home, unlike B4J, which returns a folder
        // under the user's AppData on Windows and the same path as File.DirApp elsewhere.
        java.io.File f = new java.io.File(System.getProperty("user.home"), appName);
        f.mkdirs();
        return f.getPath();
    }

    public static String getDirTemp() {
        return System.getProperty("java.io.tmpdir");
    }

    public static boolean Exists(String dir, String fileName) {
        return new java.io.File(dir, fileName).exists();
    }

    public static String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).getPath();
    }

    /** Parent folder of the path, "" when it has none. */
    public static String GetFileParent(String path) {
        String p = new java.io.File(path).getParent();
        return p == null ? "" : p;
    }

    public static String GetName(String path) {
        return new java.io.File(path).getName();
    }

    public static void MakeDir(String parent, String dir) {
        new java.io.File(parent, dir).mkdirs();
    }

    public static boolean Delete(String dir, String fileName) {
        return new java.io.File(dir, fileName).delete();
    }

    public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        Files.copy(Paths.get(dirSource, fileSource), Paths.get(dirTarget, fileTarget), StandardCopyOption.REPLACE_EXISTING);
    }

    /** Copies all data of in to out and closes in (out stays open). */
    public static void Copy2(InputStream in, OutputStream out) throws IOException {
        try (in) {
            in.transferTo(out);
        }
    }

    /** Copies on a worker thread, then raises "complete"(Boolean success) on ba with the returned object as sender. */
    public static Object CopyAsync(BA ba, String dirSource, String fileSource, String dirTarget, String fileTarget) {
        Object sender = new Object();
        new Thread(() -> {
            boolean ok = true;
            try {
                Copy(dirSource, fileSource, dirTarget, fileTarget);
            } catch (IOException e) {
                e.printStackTrace();
                ok = false;
            }
            ba.raiseEventLater(sender, "complete", ok);
        }).start();
        return sender;
    }

    public static InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper w = new InputStreamWrapper();
        w.setObject(new FileInputStream(new java.io.File(dir, fileName)));
        return w;
    }

    public static OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper w = new OutputStreamWrapper();
        w.setObject(new FileOutputStream(new java.io.File(dir, fileName), append));
        return w;
    }

    public static String ReadString(String dir, String fileName) throws IOException {
        return Files.readString(Paths.get(dir, fileName), StandardCharsets.UTF_8);
    }

    public static void WriteString(String dir, String fileName, String text) throws IOException {
        Files.writeString(Paths.get(dir, fileName), text, StandardCharsets.UTF_8);
    }

    /** One element per line. */
    public static List ReadList(String dir, String fileName) throws IOException {
        List l = new List();
        l.Initialize();
        try (BufferedReader r = reader(new FileInputStream(new java.io.File(dir, fileName)))) {
            for (String line; (line = r.readLine()) != null; ) l.Add(line);
        }
        return l;
    }

    /** Reads a properties file (key=value or key:value, '#' comments) into a Map in file order. */
    public static Map ReadMap(String dir, String fileName) throws IOException {
        // The map keeps the file's order of keys, which B4J's ReadMap does not promise.
        OrderedProperties p = new OrderedProperties();
        try (Reader r = reader(new FileInputStream(new java.io.File(dir, fileName)))) {
            p.load(r);
        }
        Map m = new Map();
        m.Initialize();
        for (java.util.Map.Entry<Object, Object> e : p.entrySet()) m.Put(e.getKey(), e.getValue());
        return m;
    }

    /** Writes the map as a properties file, values as text, in the map's order. */
    public static void WriteMap(String dir, String fileName, Map map) throws IOException {
        OrderedProperties p = new OrderedProperties();
        for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet()) p.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
        try (Writer w = new OutputStreamWriter(new FileOutputStream(new java.io.File(dir, fileName)), StandardCharsets.UTF_8)) {
            p.store(w, null);
        }
    }

    private static BufferedReader reader(InputStream in) {
        return new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
    }

    /** Properties that remember the order of their keys (load puts in file order, store writes entrySet's order). */
    private static class OrderedProperties extends Properties {
        private final LinkedHashMap<Object, Object> order = new LinkedHashMap<>();

        @Override
        public synchronized Object put(Object key, Object value) {
            order.put(key, value);
            return super.put(key, value);
        }

        @Override
        public Set<java.util.Map.Entry<Object, Object>> entrySet() {
            return order.entrySet();
        }
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
        public void Close() throws IOException {
            getObject().close();
        }
    }

    public static class TextReaderWrapper {
        private BufferedReader r;

        public void Initialize(InputStream in) {
            r = reader(in);
        }

        /** The next line, or null at the end. */
        public String ReadLine() throws IOException {
            return r.readLine();
        }

        public void Close() throws IOException {
            r.close();
        }
    }

    public static class TextWriterWrapper {
        private BufferedWriter w;

        public void Initialize(OutputStream out) {
            w = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
        }

        public boolean IsInitialized() {
            return w != null;
        }

        public void WriteLine(String s) throws IOException {
            w.write(s);
            w.write('\n');
        }

        public void Close() throws IOException {
            w.close();
        }
    }
}
