import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Build step run by exec-maven-plugin (java build/AarPrep.java ...): puts every aar's classes into
 * target/classes, unpacks its res/ and manifest, patches what Debian's old aapt rejects, then runs aapt
 * to make R.java for the app and every library package plus the binary resources.ap_ for Robolectric.
 * Library folders for API 30 and above are left out: the API-29 framework lacks their attributes.
 * Args: aarDir classesDir rDir apk manifest appRes frameworkRes aarFiles(path-separated)
 */
public class AarPrep {
    public static void main(String[] a) throws Exception {
        // The stamp file sits in aarDir and holds the arguments joined by newlines. upToDate
        // compares it with the current ones.
        Path aarDir = Path.of(a[0]), classes = Path.of(a[1]), apk = Path.of(a[3]), stamp = aarDir.resolve(".args");
        if (upToDate(a, apk, stamp)) {
            System.out.println("AarPrep: up to date");
            return;
        }
        List<String> cmd = new ArrayList<>(List.of("aapt", "package", "-f", "-m", "--auto-add-overlay",
                "-M", a[4], "-S", a[5], "-I", a[6], "-J", a[2], "-F", a[3]));
        List<String> pkgs = new ArrayList<>();
        Files.createDirectories(Path.of(a[2]));
        for (String aar : a[7].split(java.io.File.pathSeparator)) {
            // Each aar unpacks into a folder named after its file with ".aar" removed, e.g.
            // "foo.aar" becomes aarDir/foo.
            Path dir = aarDir.resolve(Path.of(aar).getFileName().toString().replaceFirst("\\.aar$", ""));
            try (ZipFile zip = new ZipFile(aar)) {
                for (ZipEntry e : java.util.Collections.list(zip.entries())) {
                    String n = e.getName();
                    if (n.equals("classes.jar") || n.matches("libs/[^/]+\\.jar")) {
                        unjar(zip.getInputStream(e), classes);
                    } else if (!e.isDirectory() && (n.startsWith("res/") && !n.matches("res/[^/]*-v(3\\d|[4-9]\\d)/.*")
                            || n.equals("AndroidManifest.xml"))) {
                        copy(zip.getInputStream(e), dir.resolve(n));
                    }
                }
            }
            Path res = dir.resolve("res");
            if (Files.isDirectory(res)) {
                patch(res);
                cmd.addAll(List.of("-S", res.toString()));
            }
            // An aar with no AndroidManifest.xml makes readString throw and stops the build. A
            // manifest with no package attribute only adds no extra package.
            Matcher m = Pattern.compile("package=\"([^\"]+)\"").matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (m.find()) pkgs.add(m.group(1));
        }
        // The packages are joined with ':' so that aapt writes an R.java for each library package
        // as well as the app's.
        cmd.addAll(List.of("--extra-packages", String.join(":", pkgs)));
        // The assets folder is looked up as a sibling of the app res folder. upToDate uses the
        // same rule.
        Path assets = Path.of(a[5]).resolveSibling("assets");
        if (Files.isDirectory(assets)) cmd.addAll(List.of("-A", assets.toString()));
        int rc = new ProcessBuilder(cmd).inheritIO().start().waitFor();
        if (rc != 0) throw new IllegalStateException("aapt failed with exit code " + rc);
        // The stamp is written only after aapt exits with 0, so a failed run is retried in full
        // next time.
        Files.writeString(stamp, String.join("\n", a));
    }

    /** Same arguments as last time and resources.ap_ newer than the manifest, app res and every aar. */
    static boolean upToDate(String[] a, Path apk, Path stamp) throws IOException {
        if (!Files.exists(apk) || !Files.exists(stamp) || !Files.readString(stamp).equals(String.join("\n", a))) return false;
        long built = Files.getLastModifiedTime(apk).toMillis();
        List<Path> inputs = new ArrayList<>(List.of(Path.of(a[4])));
        for (String aar : a[7].split(java.io.File.pathSeparator)) inputs.add(Path.of(aar));
        // Files.walk also lists the folders themselves, so adding or removing a file changes a
        // folder's time and forces a rebuild.
        for (Path dir : List.of(Path.of(a[5]), Path.of(a[5]).resolveSibling("assets"))) {
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> res = Files.walk(dir)) {
                res.forEach(inputs::add);
            }
        }
        // Any input newer than resources.ap_ means a rebuild. Equal times count as up to date.
        for (Path p : inputs) if (Files.getLastModifiedTime(p).toMillis() > built) return false;
        return true;
    }

    /** Old aapt rejects a format on a redeclared android: attr, {@code <id name>} tags and forward @id refs in layouts. */
    static void patch(Path res) throws IOException {
        try (Stream<Path> files = Files.walk(res)) {
            for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".xml"))::iterator) {
                String s = Files.readString(f), t = s;
                String folder = f.getParent().getFileName().toString();
                if (folder.startsWith("values")) {
                    // Example: <attr format="dimension" name="android:textSize" becomes <attr
                    // name="android:textSize". This only matches when format comes before name.
                    t = t.replaceAll("<attr format=\"[a-z|]+\" name=\"android:", "<attr name=\"android:")
                         .replaceAll("<id name=", "<item type=\"id\" name=");
                }
                // Only quoted values are rewritten, so a forward reference also declares the id.
                if (folder.startsWith("layout")) t = t.replace("\"@id/", "\"@+id/");
                // Files are written only when something changed, which leaves the times of
                // untouched files alone.
                if (!t.equals(s)) Files.writeString(f, t);
            }
        }
    }

    static void unjar(InputStream in, Path dest) throws IOException {
        try (ZipInputStream jar = new ZipInputStream(in)) {
            for (ZipEntry e; (e = jar.getNextEntry()) != null; ) {
                String n = e.getName();
                // Entries go into one shared tree with REPLACE_EXISTING, so for duplicate class
                // names the jar unpacked last wins.
                if (!e.isDirectory() && !n.startsWith("META-INF/") && !n.endsWith("module-info.class")) copy(jar, dest.resolve(n));
            }
        }
    }

    static void copy(InputStream in, Path to) throws IOException {
        Files.createDirectories(to.getParent());
        Files.copy(in, to, StandardCopyOption.REPLACE_EXISTING);
    }
}
