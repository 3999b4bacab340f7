/*
 * Turns the unpacked Android libraries and the app's own resources into a resource package and
 * compiled R classes that JVM tests can load. main drives the run and uses two stamp files to skip
 * work: deps.stamp guards unpacking and rewriting the AARs, and aapt.stamp guards the aapt run and
 * the R compile. Lib holds one extracted AAR, and the static helpers rewrite its XML in memory
 * through DOM. Three static sets are shared by every Lib and must be filled in order.
 * frameworkAttrs is loaded first, then macros is collected from all libraries, and only then is
 * any library rewritten. definedAttrs grows in library order, so the first library that defines an
 * attr keeps its definition.
 */
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;
import java.util.zip.*;
import javax.tools.*;
import javax.xml.parsers.*;
import javax.xml.transform.*;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;

/**
 * The project's Android build step, run by Maven in generate-sources (shared/BUILD.md):
 * 1. unzips each AAR of target/aars (classes.jar, libs/*.jar) into target/classes;
 * 2. copies each AAR's res/ with the rewrites that aapt v1 against the API-29 framework needs;
 * 3. runs aapt once over src/main/res and those copies, writing target/app.ap_ and R.txt;
 * 4. writes jp.bravevel.shopchannel.R and one R class per library with the final ids, compiled into target/classes;
 * 5. writes com/android/tools/test_config.properties for Robolectric into target/test-classes;
 * 6. compiles the app's JNI code (src/main/jni, OpenSSL's libcrypto) for this machine into target/native.
 */
public class AndroidBuild {
    /**
     * Given to Robolectric as the custom package. It is also skipped when library R classes are
     * written, because aapt's -J output already holds the app's own R.java.
     */
    static final String APP_PACKAGE = "jp.bravevel.shopchannel";
    /**
     * Passed to aapt with -I and dumped by loadFrameworkAttrs. Its attribute set decides which
     * android: names survive the rewriting.
     */
    static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /**
     * Set by main before any other method runs. Every other method resolves its paths against
     * these two.
     */
    static Path base, target;
    /**
     * Attribute names without the android: prefix. This set stays empty unless deps changed, which
     * is also the only time rewriteRes reads it.
     */
    static Set<String> frameworkAttrs = new HashSet<>();
    /**
     * Macro name to trimmed body, gathered from every library. When two libraries define the same
     * name, the later one in the sort order wins.
     */
    static Map<String, String> macros = new HashMap<>();
    /**
     * Names of attrs that already have a definition, meaning a format or enum/flag children, in
     * some rewritten values file.
     */
    static Set<String> definedAttrs = new HashSet<>();

    public static void main(String[] args) throws Exception {
        // args[0] must be the project root. Without it this line throws
        // ArrayIndexOutOfBoundsException.
        base = Paths.get(args[0]).toAbsolutePath();
        target = base.resolve("target");
        Path aars = target.resolve("aars");
        Path classes = target.resolve("classes");
        Files.createDirectories(classes);
        // Runs on every invocation, before any stamp is checked. So the native library is rebuilt
        // even when every resource step is skipped.
        buildNative();
        List<Path> aarFiles;
        try (Stream<Path> s = Files.list(aars)) {
            // Files.list throws if target/aars is missing. The list is sorted again below by rank,
            // with ties broken by path.
            aarFiles = s.filter(p -> p.toString().endsWith(".aar")).sorted().collect(Collectors.toList());
        }
        // Appcompat and material first: their resources win over older copies of the same names.
        aarFiles.sort(Comparator.comparingInt(AndroidBuild::rank).thenComparing(Path::toString));

        Path libsDir = target.resolve("aar");
        // Holds file names only, in their final order. Renaming, adding, removing or reordering an
        // AAR changes the key.
        String depsKey = aarFiles.stream().map(p -> p.getFileName().toString()).collect(Collectors.joining("\n"));
        Path depsStamp = libsDir.resolve("deps.stamp");
        // A missing AppCompatActivity.class also counts as a change, so an emptied target/classes
        // forces the AARs to be unpacked again.
        boolean depsChanged = !Files.exists(depsStamp) || !Files.readString(depsStamp).equals(depsKey)
                || !Files.exists(classes.resolve("androidx/appcompat/app/AppCompatActivity.class"));
        List<Lib> libs = new ArrayList<>();
        // The constructor reads the package from an earlier extraction, so pkg is known even when
        // unpacking is skipped.
        for (Path aar : aarFiles) libs.add(new Lib(aar, libsDir.resolve(strip(aar.getFileName().toString()))));
        if (depsChanged) {
            // Wipes every res-aapt copy and deps.stamp. target/classes is not wiped, so jar
            // entries are overwritten in place.
            deleteTree(libsDir);
            for (Lib lib : libs) lib.unpack(classes);
            loadFrameworkAttrs();
            // All macros must be known before any rewrite, because a file in one library may use a
            // macro defined in another.
            for (Lib lib : libs) lib.collectMacros();
            for (Lib lib : libs) lib.rewriteRes();
            // Written last, so a failure part-way leaves the old key in place (or none), and the
            // next run redoes the work.
            Files.writeString(depsStamp, depsKey);
        }

        Path res = base.resolve("src/main/res");
        Path manifest = base.resolve("src/main/AndroidManifest.xml");
        Path assets = base.resolve("src/main/assets");
        Path rDir = target.resolve("r");
        Path stamp = rDir.resolve("aapt.stamp");
        // Combines the AAR names, a fingerprint of res and assets, and the manifest's modification
        // time. Any change to one of them reruns aapt.
        String key = depsKey + "\n" + newest(res) + "\n" + newest(assets) + "\n" + Files.getLastModifiedTime(manifest).toMillis();
        if (!depsChanged && Files.exists(stamp) && Files.readString(stamp).equals(key)
                && Files.exists(classes.resolve("jp/bravevel/shopchannel/R.class"))) {
            // The early return still writes the Robolectric config, so the config exists even if
            // only test-classes was removed.
            writeTestConfig(manifest);
            return;
        }
        // Also deletes aapt.stamp, so a failure in aapt or javac leaves no stamp behind.
        deleteTree(rDir);
        Files.createDirectories(rDir.resolve("gen"));
        // -m writes R.java under package folders in gen, and --output-text-symbols writes R.txt
        // into rDir. --auto-add-overlay lets a later -S folder add names that the earlier ones
        // lack.
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", manifest.toString(), "-I", FRAMEWORK, "-J", rDir.resolve("gen").toString(),
                "-F", target.resolve("app.ap_").toString(), "--output-text-symbols", rDir.toString()));
        // aapt gives precedence to the first -S folder that has a resource. The app's res
        // therefore wins, then the libraries in rank order.
        if (Files.isDirectory(res)) { cmd.add("-S"); cmd.add(res.toString()); }
        for (Lib lib : libs) if (Files.isDirectory(lib.res)) { cmd.add("-S"); cmd.add(lib.res.toString()); }
        if (Files.isDirectory(assets)) { cmd.add("-A"); cmd.add(assets.toString()); }
        run(cmd);

        // Keys are "class/name" mapped to aapt's final value, for example "attr/actionBarSize" to
        // "0x7f040003".
        Map<String, String> finalIds = readSymbols(rDir.resolve("R.txt"));
        // Libraries that share a package are merged into one R class. A symbol listed twice ends
        // up as a single field.
        Map<String, List<String[]>> byPackage = new TreeMap<>();
        for (Lib lib : libs) {
            // Skipped: libraries with no manifest package, one using the app's package, and AARs
            // without an R.txt.
            if (lib.pkg == null || lib.pkg.equals(APP_PACKAGE) || !Files.exists(lib.rTxt)) continue;
            byPackage.computeIfAbsent(lib.pkg, k -> new ArrayList<>()).addAll(readLines(lib.rTxt));
        }
        Path libGen = rDir.resolve("gen");
        for (Map.Entry<String, List<String[]>> e : byPackage.entrySet()) {
            writeLibraryR(libGen, e.getKey(), e.getValue(), finalIds);
        }
        List<File> sources;
        try (Stream<Path> s = Files.walk(libGen)) {
            // Includes the app's R.java from aapt as well as every library R.java written above.
            sources = s.filter(p -> p.toString().endsWith(".java")).map(Path::toFile).collect(Collectors.toList());
        }
        JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
        try (StandardJavaFileManager fm = javac.getStandardFileManager(null, null, StandardCharsets.UTF_8)) {
            // Writes the classes straight into target/classes. With a null diagnostic listener,
            // compile errors go to System.err.
            boolean ok = javac.getTask(null, fm, null, List.of("-d", classes.toString(), "-nowarn", "--release", "17"),
                    null, fm.getJavaFileObjectsFromFiles(sources)).call();
            if (!ok) throw new IllegalStateException("R classes did not compile");
        }
        writeTestConfig(manifest);
        // The stamp is written only after the R classes compiled.
        Files.writeString(stamp, key);
    }

    /**
     * For [core-1.9.0.aar, material-1.6.1.aar, appcompat-1.4.2.aar], the ranks are 2, 1 and 0, so
     * the order becomes appcompat, material, core.
     */
    static int rank(Path p) {
        String n = p.getFileName().toString();
        if (n.startsWith("appcompat-1")) return 0;
        if (n.startsWith("material-1")) return 1;
        return 2;
    }

    /**
     * Drops the last four characters, the ".aar" that main's filter guarantees.
     */
    static String strip(String name) { return name.substring(0, name.length() - 4); }

    /**
     * Returns the latest modification time times 31, plus the number of walked paths including dir
     * itself. Adding or deleting a file therefore changes the value even when the newest time
     * stays the same. For example, a max of 1000 with 12 paths gives 31012. A missing folder gives
     * 0.
     */
    static long newest(Path dir) throws IOException {
        if (!Files.isDirectory(dir)) return 0;
        try (Stream<Path> s = Files.walk(dir)) {
            List<Path> all = s.collect(Collectors.toList());
            return all.stream().mapToLong(p -> p.toFile().lastModified()).max().orElse(0) * 31 + all.size();
        }
    }

    /**
     * The three keys tell Robolectric where the manifest and app.ap_ are and which package owns R.
     * The paths are absolute because base is absolute.
     */
    static void writeTestConfig(Path manifest) throws IOException {
        Path cfg = target.resolve("test-classes/com/android/tools/test_config.properties");
        Files.createDirectories(cfg.getParent());
        Files.writeString(cfg, "android_merged_manifest=" + manifest + "\n"
                + "android_resource_apk=" + target.resolve("app.ap_") + "\n"
                + "android_custom_package=" + APP_PACKAGE + "\n");
    }

    /** libAesUtils.so, which utils/AesUtils loads; surefire's argLine puts target/native on java.library.path. */
    static void buildNative() throws Exception {
        Path nativeDir = Files.createDirectories(target.resolve("native"));
        Path jdk = Paths.get(System.getProperty("java.home"));
        // include and include/linux supply jni.h and jni_md.h from the running JDK. -lcrypto links
        // OpenSSL's libcrypto.
        run(List.of("gcc", "-shared", "-fPIC", "-O2", "-I", jdk.resolve("include").toString(),
                "-I", jdk.resolve("include/linux").toString(), base.resolve("src/main/jni/AesUtils.c").toString(),
                "-o", nativeDir.resolve("libAesUtils.so").toString(), "-lcrypto"));
    }

    /**
     * Merges stderr into stdout and reads everything before waitFor, so a tool that writes a lot
     * cannot block on a full pipe. On failure it prints the output, and the message names only the
     * first two words, such as "failed: aapt package".
     */
    static void run(List<String> cmd) throws Exception {
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) {
            System.err.println(out);
            throw new IllegalStateException("failed: " + String.join(" ", cmd.subList(0, 2)));
        }
    }

    /**
     * In reverse order every path comes after its children, so each folder is already empty when
     * it is deleted. A missing folder is a no-op.
     */
    static void deleteTree(Path dir) throws IOException {
        if (!Files.exists(dir)) return;
        try (Stream<Path> s = Files.walk(dir)) {
            for (Path p : s.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }

    /**
     * Collects every android:attr/NAME found in aapt's resource dump as NAME. The output is read
     * fully before waitFor.
     */
    static void loadFrameworkAttrs() throws Exception {
        Process p = new ProcessBuilder("aapt", "dump", "resources", FRAMEWORK).redirectErrorStream(true).start();
        Matcher m = Pattern.compile("android:attr/(\\w+)").matcher(
                new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        while (m.find()) frameworkAttrs.add(m.group(1));
        p.waitFor();
    }

    /** R.txt lines: type class name value... */
    static List<String[]> readLines(Path rTxt) throws IOException {
        List<String[]> out = new ArrayList<>();
        for (String l : Files.readAllLines(rTxt)) {
            if (l.isBlank()) continue;
            out.add(l.split(" ", 4));
        }
        return out;
    }

    /**
     * The type column is dropped, and each key is "class/name".
     */
    static Map<String, String> readSymbols(Path rTxt) throws IOException {
        Map<String, String> ids = new HashMap<>();
        for (String[] l : readLines(rTxt)) ids.put(l[1] + "/" + l[2], l[3]);
        return ids;
    }

    static void writeLibraryR(Path gen, String pkg, List<String[]> symbols, Map<String, String> finalIds)
            throws IOException {
        Map<String, Map<String, String>> classes = new TreeMap<>();
        int placeholder = 0x7f3f0000;
        for (String[] s : symbols) {
            String type = s[0], cls = s[1], name = s[2];
            String value = finalIds.get(cls + "/" + name);
            if (value == null) {
                value = type.equals("int[]") ? "{ }" : cls.equals("styleable") ? "0" : "0x" + Integer.toHexString(placeholder++);
            }
            // Produces a field such as "int attr actionBarSize = 0x7f040003". The TreeMaps sort
            // inner classes and fields by name.
            classes.computeIfAbsent(cls, k -> new TreeMap<>()).put(name, type + " " + name + " = " + value);
        }
        StringBuilder sb = new StringBuilder("package " + pkg + ";\n\npublic final class R {\n");
        for (Map.Entry<String, Map<String, String>> c : classes.entrySet()) {
            sb.append("  public static final class ").append(c.getKey()).append(" {\n");
            for (String field : c.getValue().values()) sb.append("    public static final ").append(field).append(";\n");
            sb.append("  }\n");
        }
        sb.append("}\n");
        Path file = gen.resolve(pkg.replace('.', '/')).resolve("R.java");
        Files.createDirectories(file.getParent());
        Files.writeString(file, sb.toString());
    }

    /**
     * One AAR and its folder under target/aar. res is the rewritten copy handed to aapt, rTxt is
     * the library's own symbol list, and pkg stays null without a manifest package.
     */
    static class Lib {
        final Path aar, dir, res, rTxt;
        String pkg;

        Lib(Path aar, Path dir) throws IOException {
            this.aar = aar;
            this.dir = dir;
            this.res = dir.resolve("res-aapt");
            this.rTxt = dir.resolve("R.txt");
            Path manifest = dir.resolve("AndroidManifest.xml");
            if (Files.exists(manifest)) readPackage(manifest);
        }

        /**
         * Takes the first package="..." match in the manifest text. If there is none, pkg is left
         * unchanged.
         */
        void readPackage(Path manifest) throws IOException {
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(manifest));
            if (m.find()) pkg = m.group(1);
        }

        /**
         * Jars are expanded into the shared classes folder, where a later library overwrites the
         * same path. Only res/, R.txt and the manifest are copied into dir, and other AAR entries
         * are not extracted.
         */
        void unpack(Path classes) throws IOException {
            Files.createDirectories(dir);
            try (ZipFile zip = new ZipFile(aar.toFile())) {
                for (ZipEntry e : Collections.list(zip.entries())) {
                    if (e.isDirectory()) continue;
                    String n = e.getName();
                    if (n.equals("classes.jar") || (n.startsWith("libs/") && n.endsWith(".jar"))) {
                        try (InputStream in = zip.getInputStream(e)) { unjar(in, classes); }
                    } else if (n.startsWith("res/") || n.equals("R.txt") || n.equals("AndroidManifest.xml")) {
                        Path out = dir.resolve(n);
                        Files.createDirectories(out.getParent());
                        try (InputStream in = zip.getInputStream(e)) { Files.copy(in, out, StandardCopyOption.REPLACE_EXISTING); }
                    }
                }
            }
            Path manifest = dir.resolve("AndroidManifest.xml");
            // Read again because on a first run the manifest exists only after extraction.
            if (Files.exists(manifest)) readPackage(manifest);
        }

        /**
         * Skips jar manifests, signature files, module-info and multi-release copies, so the
         * merged classes folder keeps a single copy of each class. Files.copy reads only to the
         * end of the current entry, and the caller closes the stream.
         */
        static void unjar(InputStream in, Path classes) throws IOException {
            ZipInputStream z = new ZipInputStream(in);
            for (ZipEntry e; (e = z.getNextEntry()) != null; ) {
                String n = e.getName();
                if (e.isDirectory() || n.equals("META-INF/MANIFEST.MF") || n.matches("META-INF/[^/]+\\.(SF|RSA|DSA)")
                        || n.equals("module-info.class") || n.startsWith("META-INF/versions/")) continue;
                Path out = classes.resolve(n);
                Files.createDirectories(out.getParent());
                Files.copy(z, out, StandardCopyOption.REPLACE_EXISTING);
            }
        }

        /**
         * The sort fixes the order in which macros and attr definitions are met, so repeated runs
         * give the same result.
         */
        List<Path> resFiles() throws IOException {
            Path src = dir.resolve("res");
            if (!Files.isDirectory(src)) return List.of();
            try (Stream<Path> s = Files.walk(src)) {
                return s.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
            }
        }

        /**
         * Only XML in values* folders is scanned. The pattern needs name as the first attribute
         * and a body with no nested tags.
         */
        void collectMacros() throws Exception {
            for (Path f : resFiles()) {
                if (!f.getParent().getFileName().toString().startsWith("values") || !f.toString().endsWith(".xml")) continue;
                String text = Files.readString(f);
                if (!text.contains("<macro")) continue;
                Matcher m = Pattern.compile("<macro\\s+name=\"([^\"]+)\"\\s*>([^<]*)</macro>").matcher(text);
                while (m.find()) macros.put(m.group(1), m.group(2).trim());
            }
        }

        /**
         * A folder whose -v qualifier is above 29 is left out entirely. For example, values-v31
         * and drawable-v30-night are dropped, while values-v21 is kept. Non-XML files such as PNGs
         * are copied unchanged.
         */
        void rewriteRes() throws Exception {
            Path src = dir.resolve("res");
            for (Path f : resFiles()) {
                String folder = f.getParent().getFileName().toString();
                Matcher v = Pattern.compile("-v(\\d+)(-|$)").matcher(folder);
                if (v.find() && Integer.parseInt(v.group(1)) > 29) continue;
                Path out = res.resolve(src.relativize(f));
                Files.createDirectories(out.getParent());
                if (!f.toString().endsWith(".xml")) {
                    Files.copy(f, out, StandardCopyOption.REPLACE_EXISTING);
                    continue;
                }
                Document doc = parse(f);
                if (folder.startsWith("values")) rewriteValues(doc);
                else rewriteFile(doc.getDocumentElement(), !folder.startsWith("values"));
                write(doc, out);
            }
        }
    }

    static String inlineMacros(String s) {
        for (int i = 0; i < 10 && s.contains("@macro/"); i++) {
            Matcher m = Pattern.compile("@macro/([\\w.]+)").matcher(s);
            StringBuilder sb = new StringBuilder();
            while (m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(macros.getOrDefault(m.group(1), m.group())));
            m.appendTail(sb);
            s = sb.toString();
        }
        return s;
    }

    /**
     * children() returns a snapshot, so elements can be removed or replaced while looping. Only
     * elements that reach the end of the loop, such as styles, strings and colors, have their
     * macros inlined.
     */
    static void rewriteValues(Document doc) {
        Element root = doc.getDocumentElement();
        for (Element e : children(root)) {
            String tag = e.getTagName();
            if (tag.equals("macro")) { root.removeChild(e); continue; }
            // A bare id tag becomes an id item, e.g. id name="tag" turns into item type="id"
            // name="tag".
            if (tag.equals("id")) {
                Element item = doc.createElement("item");
                item.setAttribute("type", "id");
                item.setAttribute("name", e.getAttribute("name"));
                root.replaceChild(item, e);
                continue;
            }
            // A dimen whose text ends in %, such as "50%", is written as a fraction item.
            if (tag.equals("dimen") && e.getTextContent().trim().endsWith("%")) {
                Element item = doc.createElement("item");
                item.setAttribute("type", "dimen");
                item.setAttribute("format", "fraction");
                item.setAttribute("name", e.getAttribute("name"));
                item.setTextContent(e.getTextContent());
                root.replaceChild(item, e);
                continue;
            }
            if (tag.equals("attr")) {
                rewriteAttr(root, e, false);
                continue;
            }
            if (tag.equals("declare-styleable")) {
                for (Element a : children(e)) if (a.getTagName().equals("attr")) rewriteAttr(e, a, true);
                continue;
            }
            if (tag.equals("style")) {
                for (Element item : children(e)) {
                    String n = item.getAttribute("name");
                    // Items naming framework attributes unknown to the API-29 framework are
                    // removed from the style.
                    if (n.startsWith("android:") && !frameworkAttrs.contains(n.substring(8))) e.removeChild(item);
                }
            }
            inlineText(e);
        }
    }

    /** One attr: framework attrs unknown to API 29 become app attrs; a second definition becomes a reference. */
    static void rewriteAttr(Element parent, Element a, boolean inStyleable) {
        String name = a.getAttribute("name");
        if (name.startsWith("android:")) {
            // An attribute the framework already has keeps only its name, so it is used as a
            // reference and not redefined.
            if (frameworkAttrs.contains(name.substring(8))) {
                a.removeAttribute("format");
                return;
            }
            // For example, android:lStar becomes android_lStar. If it carries neither format nor
            // values, it is given a broad format so that it counts as a definition.
            name = "android_" + name.substring(8);
            a.setAttribute("name", name);
            if (!a.hasAttribute("format") && children(a).isEmpty()) a.setAttribute("format", "float|integer|boolean|reference|color|dimension|string");
        }
        boolean defines = a.hasAttribute("format") || !children(a).isEmpty();
        if (!defines) return;
        // The first definition of a name is kept. A later top-level duplicate is removed, and a
        // later one inside a styleable is stripped to a bare reference with no format or enum/flag
        // children.
        if (definedAttrs.add(name)) return;
        if (!inStyleable) { parent.removeChild(a); return; }
        a.removeAttribute("format");
        for (Node c; (c = a.getFirstChild()) != null; ) a.removeChild(c);
    }

    /**
     * Walks the subtree recursively and rewrites only text nodes that contain a macro reference.
     */
    static void inlineText(Element e) {
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.TEXT_NODE && n.getNodeValue().contains("@macro/")) n.setNodeValue(inlineMacros(n.getNodeValue()));
            else if (n.getNodeType() == Node.ELEMENT_NODE) inlineText((Element) n);
        }
    }

    /** Layouts, drawables, colours and the like: API-30+ android: attributes dropped, forward @id/ made @+id/. */
    static void rewriteFile(Element e, boolean forwardIds) {
        NamedNodeMap attrs = e.getAttributes();
        List<String> drop = new ArrayList<>();
        for (int i = 0; i < attrs.getLength(); i++) {
            Attr a = (Attr) attrs.item(i);
            String n = a.getName();
            // Names are gathered and removed after the loop, because removing an attribute while
            // walking the NamedNodeMap shifts the indices.
            if (n.startsWith("android:") && !frameworkAttrs.contains(n.substring(8))) drop.add(n);
            else {
                String val = a.getValue();
                if (val.contains("@macro/")) val = inlineMacros(val);
                // For example, "@id/title" becomes "@+id/title", so an id used before its
                // declaration is still created.
                if (forwardIds && val.startsWith("@id/")) val = "@+id/" + val.substring(4);
                if (!val.equals(a.getValue())) a.setValue(val);
            }
        }
        for (String n : drop) e.removeAttribute(n);
        for (Element c : children(e)) rewriteFile(c, forwardIds);
    }

    /**
     * Element children only, as a snapshot list that callers can change the DOM under.
     */
    static List<Element> children(Element e) {
        List<Element> out = new ArrayList<>();
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) out.add((Element) n);
        return out;
    }

    static Document parse(Path f) throws Exception {
        DocumentBuilderFactory f0 = DocumentBuilderFactory.newInstance();
        // Namespace-unaware parsing keeps names like "android:minHeight" as plain strings, which
        // the startsWith("android:") checks rely on.
        f0.setNamespaceAware(false);
        return f0.newDocumentBuilder().parse(f.toFile());
    }

    static void write(Document doc, Path out) throws Exception {
        Transformer t = TransformerFactory.newInstance().newTransformer();
        // An identity transform writes the edited DOM as UTF-8 to the res-aapt copy.
        t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        t.transform(new DOMSource(doc), new StreamResult(out.toFile()));
    }
}
